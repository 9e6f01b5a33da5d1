// Part of the backend stand-in: the account part's server work (album, passwords, sign-in and registration, wallet and bank card, withdrawals, invited friends, favourites, messages, follows).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.RecordStore.criterion;
import static backend.RecordStore.text;

/**
 * What the account screens need of a server beyond the generic store: each album photo is one
 * record; a password recovery or change is checked against the stored account and changes it; a
 * first third-party sign-in creates the account (a plain user, class 1, as a registration's); an SMS
 * code sent (SmsGateway prints it) is kept for its phone, and the SMS-code login, registration,
 * password recovery, phone check, withdrawal, pay password and a card's binding and unbinding want that code; an SMS-code login answers the account of the
 * phone sent, a registration keeps the phone and a chat password; a wrong login or pay password is refused as such;
 * the wallet and the withdrawal screen name the bound card and show the purse less the
 * withdrawals; a withdrawal carries its amount in yuan, date and state, and the records answer
 * them with their sum; 我的邀请码 lists the accounts registered with the user's code, and the
 * device check counts the accounts that signed in from the device (dCo); a favourite carries its type's name, and the type tab lists the types of
 * the user's favourites; system messages live in message/userSystem, and the unread count (the
 * home tab's badge, the me tab's message icon) is counted from them; a follow or a block from a
 * profile writes the row that 我的关注 and the blacklist list, a remark goes on the follow's row,
 * and a person's page says whether the viewer follows or blocked the person; an invite code is
 * valid where an account has it as its share code, and a new third-party account gets its own;
 * a pay password set again replaces the user's stored one, and the account has one (hasPayPwd); a card number's lookup answers its bank and type by its prefix;
 * deletes by comma-separated ids or
 * by one row's id remove those records only. A password's success is the seed's "success" of
 * its table (1014).
 */
final class AccountRules {

    private static final String ACCOUNTS = "user/account";
    private static final String PHOTOS = "userCenter/userPhoto";
    private static final String CARDS = "bankCard/info";
    private static final String WITHDRAWALS = "withdraw/withdrawApply";
    private static final String FAVOURITES = "collect/commonColle";
    private static final String MESSAGES = "message/userSystem";
    private static final String FOLLOWS = "userCenter/userAttention";
    /** The SMS codes sent, one a phone (tEl, pSc). */
    private static final String SMS_CODES = "user/smsCode";
    private static final String WRONG_CODE = ApiHandler.fail(1002, "验证码错误");
    private static final String UNKNOWN_INVITE_CODE = ApiHandler.fail(1002, "邀请码无效");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The fields of a third-party profile (LoginModel's buildParams) an account keeps. */
    private static final String[] PROFILE = {"weixinCode", "qqCode", "nickName", "sex", "address", "userImage", "uSc", "dCo"};

    private AccountRules() {
    }

    static void register(ApiHandler api) {
        api.rule("userCenter/userPhoto/add", AccountRules::addPhotos);
        api.rule("userCenter/userPhoto/delete", (store, verb, input) -> deleteIds(store, PHOTOS, text(input, "pPd")));
        api.rule("user/forgotPwd/update", AccountRules::recoverPassword);
        api.rule("user/updatePwd/update", AccountRules::changePassword);
        api.rule("user/otherLogin/check", AccountRules::otherLogin);
        api.rule("user/smsLogin/check", (store, verb, input) -> {
            JsonObject account = store.first(ACCOUNTS, "telphone", text(input, "tEl"));
            return account == null ? ApiHandler.fail(1002, "该手机号未注册")
                    : !codeSent(store, input, "tEl", "pSc") ? WRONG_CODE : ApiHandler.ok(account);
        });
        api.rule("user/sendSms/check", AccountRules::sendCode);
        api.rule("user/forgotPwdSendSms/check", AccountRules::sendCode);
        api.rule("user/smsCode/check", (store, verb, input) -> !codeSent(store, input, "tEl", "pSc")
                || input.has("otEl") && !codeSent(store, input, "otEl", "opSc") ? WRONG_CODE : ApiHandler.ok(new JsonPrimitive("验证成功")));
        // A login's or a pay password's refusal says the password is wrong; a right login answers the account it checked.
        api.rule("user/login/check", (store, verb, input) -> {
            JsonObject account = store.first(ACCOUNTS, "pLn", text(input, "pLn"));
            return account == null ? ApiHandler.fail(1002, "该账号不存在")
                    : !text(account, "pWd").equals(text(input, "pWd")) ? ApiHandler.fail(1002, "密码错误") : ApiHandler.ok(account);
        });
        api.rule("withdraw/payPwdInvalid/query", (store, verb, input) -> {
            JsonObject set = store.first("userCenter/setPayPwd", "pUi", text(input, "pUi"));
            return set == null ? ApiHandler.fail(1002, "请先设置支付密码")
                    : !text(set, "pWd").equals(text(input, "pWd")) ? ApiHandler.fail(1002, "支付密码错误") : null;
        });
        api.rule("user/register/add", AccountRules::register);
        api.rule("user/deviceCode/check", (store, verb, input) -> ApiHandler.ok(new JsonPrimitive(
                String.valueOf(store.find(ACCOUNTS, criterion("dCo", text(input, "dCo")), true).size()))));
        api.rule("userCenter/shareFriends/query", AccountRules::invitedFriends);
        // The bank-card lookup (an outside service, bankcardsilk): the bank and card type of the number's
        // issuer prefix, from the seed's prefixes (bin).
        api.rule("bankcardsilk/query", (store, verb, input) -> {
            for (JsonObject card : store.records("bankcardsilk")) {
                if (!text(card, "bin").isEmpty() && text(input, "num").startsWith(text(card, "bin"))) {
                    JsonObject answer = criterion("reason", "查询成功");
                    answer.addProperty("error_code", 0);
                    answer.add("result", card);
                    return answer.toString();
                }
            }
            JsonObject unknown = criterion("reason", "查询不到该卡号信息");
            unknown.addProperty("error_code", 210302);
            return unknown.toString();
        });
        api.rule("bankCard/info/add", AccountRules::addCard);
        api.rule("bankCard/unBundingBankCard/delete", (store, verb, input) -> codeSent(store, input, "telphone", "pSc") ? null : WRONG_CODE);
        api.rule("userCenter/myPurse/list", AccountRules::wallet);
        api.rule("withdraw/withdrawDetail/query", AccountRules::withdrawDetail);
        api.rule("withdraw/withdrawApply/add", AccountRules::applyWithdrawal);
        api.rule("withdraw/withdrawRecord/search", AccountRules::withdrawals);
        api.rule("collect/commonColle/add", AccountRules::addFavourite);
        api.rule("collect/commonColle/delete", (store, verb, input) -> deleteIds(store, FAVOURITES, text(input, "pCd")));
        api.rule("collect/colleType/list", AccountRules::favouriteTypes);
        api.rule("message/userSystemCount/list", (store, verb, input) ->
                ApiHandler.ok(RecordStore.toArray(store.find(MESSAGES, criterion("pUi", text(input, "pUi")), true))));
        api.rule("message/userSystemCount/delete", AccountRules::deleteMessage);
        api.rule("message/userSystemCount/query", (store, verb, input) -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", unread(store, text(input, "pUi")));
            return ApiHandler.ok(count);
        });
        api.rule("userCenter/center/query", AccountRules::userCenter);
        api.rule("message/systemState/update", AccountRules::readMessage);
        api.rule("userCenter/userAttention/delete", AccountRules::deleteFollowRow);
        api.rule("dynamic/attention/update", AccountRules::follow);
        api.rule("dynamic/userAttention/update", AccountRules::remark);
        // with the code sent to the phone (tEl, pSc); the account now has one (hasPayPwd, which a login answers)
        api.rule("userCenter/setPayPwd/update", (store, verb, input) -> {
            if (!codeSent(store, input, "tEl", "pSc")) {
                return WRONG_CODE;
            }
            for (JsonObject stored : store.find("userCenter/setPayPwd", criterion("pUi", text(input, "pUi")), true)) {
                input.add("id", stored.get("id"));
            }
            if (!text(input, "pUi").isEmpty()) {
                store.merge(ACCOUNTS, criterion("id", text(input, "pUi")), criterion("hasPayPwd", "1"));
            }
            return null;
        });
        api.rule("user/shareCode/check", (store, verb, input) ->
                shareCodeHeld(store, text(input, "uSc")) ? ApiHandler.ok(null) : UNKNOWN_INVITE_CODE);
    }

    /** Whether an account has the invite code as its share code. */
    private static boolean shareCodeHeld(RecordStore store, String code) {
        return store.first(ACCOUNTS, "shareCode", code) != null;
    }

    /** obj={"photoList": [photos], "userId"}: one record per photo. */
    private static String addPhotos(RecordStore store, String verb, JsonObject input) {
        JsonElement photos = input.get("photoList");
        if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) {
            return ApiHandler.fail(1003, "请选择照片");
        }
        for (JsonElement photo : photos.getAsJsonArray()) {
            JsonObject record = new JsonObject();
            record.addProperty("pUi", text(input, "userId"));
            for (String field : new String[]{"thumbImg", "sourceImg", "bigImg"}) {
                if (photo.getAsJsonObject().has(field)) {
                    record.add(field, photo.getAsJsonObject().get(field));
                }
            }
            store.insert(PHOTOS, record);
        }
        return ApiHandler.ok(null);
    }

    /**
     * tEl: a new code of 6 digits for that phone, kept (a phone's newest only) and sent through the
     * SMS gateway's stand-in.
     */
    private static String sendCode(RecordStore store, String verb, JsonObject input) {
        String phone = text(input, "tEl");
        if (phone.isEmpty()) {
            return ApiHandler.fail(1002, "请输入手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject kept = criterion("tEl", phone);
        synchronized (store) {
            store.delete(SMS_CODES, kept);
            kept.addProperty("pSc", code);
            store.insert(SMS_CODES, kept);
        }
        SmsGateway.send(phone, "【新昌】您的验证码是" + code + "，请勿告诉他人。");
        return ApiHandler.ok(new JsonPrimitive("验证码已发送"));
    }

    /** Whether the input's code field is the code kept for the number in its phone field. */
    private static boolean codeSent(RecordStore store, JsonObject input, String phone, String code) {
        JsonObject kept = store.first(SMS_CODES, "tEl", text(input, phone));
        return kept != null && text(kept, "pSc").equals(text(input, code));
    }

    /** Removes the records whose ids the comma-separated list names. */
    private static String deleteIds(RecordStore store, String table, String ids) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                store.delete(table, criterion("id", id.trim()));
            }
        }
        return ApiHandler.ok(null);
    }

    /** tEl, npWd, pSc: the account of that phone gets the new password, with the code sent to the phone. */
    private static String recoverPassword(RecordStore store, String verb, JsonObject input) {
        String phone = text(input, "tEl");
        for (String field : new String[]{"telphone", "tEl", "pLn"}) {
            List<JsonObject> found = store.find(ACCOUNTS, criterion(field, phone), true);
            if (!found.isEmpty()) {
                if (!codeSent(store, input, "tEl", "pSc")) {
                    return WRONG_CODE;
                }
                store.merge(ACCOUNTS, criterion("id", text(found.get(0), "id")), criterion("pWd", text(input, "npWd")));
                return store.successOf("user/forgotPwd").toString();
            }
        }
        return ApiHandler.fail(1002, "该手机号未注册");
    }

    /** pUi, pWd (the old one), npWd: changed only where the old password is the stored one. */
    private static String changePassword(RecordStore store, String verb, JsonObject input) {
        JsonObject account = store.first(ACCOUNTS, "id", text(input, "pUi"));
        if (account == null || !text(account, "pWd").equals(text(input, "pWd"))) {
            return ApiHandler.fail(1002, "原密码错误");
        }
        store.merge(ACCOUNTS, criterion("id", text(input, "pUi")), criterion("pWd", text(input, "npWd")));
        return store.successOf("user/updatePwd").toString();
    }

    /** weixinCode or qqCode: the account with it, made from the profile sent on the first sign-in. */
    private static String otherLogin(RecordStore store, String verb, JsonObject input) {
        String field = input.has("weixinCode") ? "weixinCode" : "qqCode";
        String code = text(input, field);
        if (code.isEmpty()) {
            return ApiHandler.fail(1002, "授权失败");
        }
        List<JsonObject> found = store.find(ACCOUNTS, criterion(field, code), true);
        if (!found.isEmpty()) {
            if (!text(input, "dCo").isEmpty()) {
                store.merge(ACCOUNTS, criterion("id", text(found.get(0), "id")), criterion("dCo", text(input, "dCo")));
            }
            return ApiHandler.ok(found.get(0));
        }
        JsonObject account = new JsonObject();
        for (String kept : PROFILE) {
            if (input.has(kept)) {
                account.add(kept, input.get(kept));
            }
        }
        account.addProperty("hasPayPwd", "0");
        account.addProperty("userClassId", 1);
        account.addProperty("pad", "xc" + code);
        return ApiHandler.ok(withShareCode(store, store.insert(ACCOUNTS, account)));
    }

    /** A new account gets its own invite code, of the 4 characters LoginActivity checks: the id in base 36. */
    private static JsonObject withShareCode(RecordStore store, JsonObject created) {
        String shareCode = String.format("%4s", Long.toString(created.get("id").getAsLong(), 36)).replace(' ', '0').toUpperCase();
        store.merge(ACCOUNTS, criterion("id", text(created, "id")), criterion("shareCode", shareCode));
        created.addProperty("shareCode", shareCode);
        return created;
    }

    /**
     * pLn, pWd, tEl and its SMS code pSc, uSc and dCo with an invite code: the account keeps the
     * phone (telphone, which is optional) and its chat password (pad), not the code; a code other
     * than the one sent to the phone, a phone or user name already registered and an invite code
     * (optional) that no account has are refused.
     */
    private static String register(RecordStore store, String verb, JsonObject input) {
        String phone = text(input, "tEl");
        if (!phone.isEmpty() && !codeSent(store, input, "tEl", "pSc")) {
            return WRONG_CODE;
        }
        if (!phone.isEmpty() && !store.find(ACCOUNTS, criterion("telphone", phone), true).isEmpty()) {
            return ApiHandler.fail(1002, "该手机号已注册");
        }
        if (store.first(ACCOUNTS, "pLn", text(input, "pLn")) != null) {
            return ApiHandler.fail(1002, "该用户名已注册");
        }
        if (!text(input, "uSc").isEmpty() && !shareCodeHeld(store, text(input, "uSc"))) {
            return UNKNOWN_INVITE_CODE;
        }
        input.remove("pSc");
        input.remove("tEl");
        if (!phone.isEmpty()) {
            input.addProperty("telphone", phone);
        }
        input.addProperty("nickName", text(input, "pLn"));
        input.addProperty("hasPayPwd", "0");
        input.addProperty("userClassId", 1);
        input.addProperty("pad", "xc" + text(input, "pLn"));
        input.addProperty("regTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return ApiHandler.ok(withShareCode(store, store.insert(ACCOUNTS, input)));
    }

    /** uSc: {count, friendsInfoList} of the accounts registered or signed in with that invite code, paged. */
    private static String invitedFriends(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> friends = store.find(ACCOUNTS, criterion("uSc", text(input, "uSc")), true);
        int size = (int) RecordStore.number(text(input, "pageSize"));
        int from = size > 0 ? Math.max(0, (int) RecordStore.number(text(input, "page")) - 1) * size : 0;
        JsonArray list = new JsonArray();
        for (int i = from; i < friends.size() && (size <= 0 || i < from + size); i++) {
            JsonObject friend = new JsonObject();
            for (String field : new String[]{"id", "userImage", "nickName", "regTime"}) {
                if (friends.get(i).has(field)) {
                    friend.add(field, friends.get(i).get(field));
                }
            }
            list.add(friend);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", friends.size());
        answer.add("friendsInfoList", list);
        return ApiHandler.ok(answer);
    }

    /**
     * A card is bound with the code sent to its phone (telphone, pSc), and keeps the phone masked for
     * 预留手机, not the code.
     */
    private static String addCard(RecordStore store, String verb, JsonObject input) {
        if (!codeSent(store, input, "telphone", "pSc")) {
            return WRONG_CODE;
        }
        String phone = text(input, "telphone");
        if (phone.length() > 7) {
            input.addProperty("hidTelphone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        }
        input.remove("pSc");
        return null;
    }

    /** The user's card, or null. */
    private static JsonObject card(RecordStore store, String user) {
        return store.first(CARDS, "userId", user);
    }

    /** The sum of the user's withdrawals, in yuan. */
    private static BigDecimal withdrawn(RecordStore store, String user) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject applied : store.find(WITHDRAWALS, criterion("userId", user), true)) {
            total = total.add(new BigDecimal(text(applied, "withdrawMoney")));
        }
        return total;
    }

    /** The user's purse less the withdrawals (its total and 可用 userMoney); an empty one where the user has none. */
    private static JsonObject purse(RecordStore store, String user) {
        List<JsonObject> purses = store.find("userCenter/myPurse", criterion("pUi", user), true);
        if (purses.isEmpty()) {
            JsonObject empty = criterion("pUi", user);
            for (String field : new String[]{"sumPrice", "userMoney", "unliquidated", "balance"}) {
                empty.addProperty(field, "0.00");
            }
            purses.add(empty);
        }
        BigDecimal withdrawn = withdrawn(store, user);
        for (String field : new String[]{"sumPrice", "userMoney"}) {
            purses.get(0).addProperty(field, BigDecimal.valueOf(RecordStore.number(text(purses.get(0), field)))
                    .subtract(withdrawn).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return purses.get(0);
    }

    /** The user's purse, its bankCardNo the bound card's number masked ("" for none). */
    private static String wallet(RecordStore store, String verb, JsonObject input) {
        JsonObject purse = purse(store, text(input, "pUi"));
        JsonObject card = card(store, text(input, "pUi"));
        String number = card != null ? text(card, "accountNo") : "";
        purse.addProperty("bankCardNo", number.length() > 8
                ? number.substring(0, 4) + "****" + number.substring(number.length() - 4) : number);
        return ApiHandler.ok(purse);
    }

    /**
     * The withdrawal's details name the bound card and what the purse has available (totalVaildMoney);
     * a user with no details of its own gets the account's phone and the stored minimum.
     */
    private static String withdrawDetail(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> details = store.find("withdraw/withdrawDetail", criterion("pUi", text(input, "pUi")), true);
        JsonObject card = card(store, text(input, "pUi"));
        List<JsonObject> accounts = store.find(ACCOUNTS, criterion("id", text(input, "pUi")), true);
        List<JsonObject> any = store.records("withdraw/withdrawDetail");
        if (details.isEmpty() && !accounts.isEmpty()) {
            JsonObject own = criterion("pUi", text(input, "pUi"));
            own.addProperty("telphone", text(accounts.get(0), "telphone"));
            own.add("minWithdrawMoney", any.isEmpty() ? null : any.get(0).get("minWithdrawMoney"));
            details.add(own);
        }
        if (details.isEmpty()) {
            return null;
        }
        if (card != null) {
            String number = text(card, "accountNo");
            details.get(0).addProperty("bankName", text(card, "bankName"));
            details.get(0).addProperty("lastFourCardNo", number.substring(Math.max(0, number.length() - 4)));
        }
        JsonObject purse = purse(store, text(input, "pUi"));
        details.get(0).addProperty("totalVaildMoney", RecordStore.number(text(purse, "userMoney")));
        return ApiHandler.ok(details.get(0));
    }

    /**
     * applyAmount (fen): the withdrawal in yuan, dated, in progress (withdrawResult 0); refused above
     * what is available, or without the code sent to its phone (telphone, pSc).
     */
    private static String applyWithdrawal(RecordStore store, String verb, JsonObject input) {
        if (!codeSent(store, input, "telphone", "pSc")) {
            return WRONG_CODE;
        }
        BigDecimal amount = new BigDecimal(text(input, "applyAmount")).movePointLeft(2);
        JsonObject purse = purse(store, text(input, "userId"));
        if (amount.compareTo(new BigDecimal(text(purse, "userMoney"))) > 0) {
            return ApiHandler.fail(1002, "钱包余额不足");
        }
        input.addProperty("withdrawMoney", amount.stripTrailingZeros().toPlainString());
        input.addProperty("withdrawDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        input.addProperty("withdrawResult", 0);
        return null;
    }

    /** pUi: {totalWithdrawMoney, withdrawList} of the user's withdrawals; {} where there are none. */
    private static String withdrawals(RecordStore store, String verb, JsonObject input) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject applied : store.find(WITHDRAWALS, criterion("userId", text(input, "pUi")), true)) {
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "withdrawMoney", "withdrawDate", "withdrawResult"}) {
                row.add(field, applied.get(field));
            }
            list.add(row);
            total = total.add(new BigDecimal(text(applied, "withdrawMoney")));
        }
        if (list.size() > 0) {
            answer.addProperty("totalWithdrawMoney", total.stripTrailingZeros().toPlainString());
            answer.add("withdrawList", list);
        }
        return ApiHandler.ok(answer);
    }

    /** A favourite carries its type's name (the seed's collect/typeName) and the day it was made. */
    private static String addFavourite(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> names = store.find("collect/typeName", criterion("type", text(input, "type")), true);
        JsonObject typeName = new JsonObject();
        typeName.addProperty("type", text(input, "type"));
        typeName.addProperty("typeName", names.isEmpty() ? "其他" : text(names.get(0), "typeName"));
        input.add("typeName", typeName);
        input.addProperty("collectTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return null;
    }

    /** pUi: the types of the user's favourites, each once. */
    private static String favouriteTypes(RecordStore store, String verb, JsonObject input) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject favourite : store.find(FAVOURITES, criterion("userId", text(input, "pUi")), true)) {
            JsonElement type = favourite.get("typeName");
            if (type != null && type.isJsonObject() && !types.containsKey(text(type.getAsJsonObject(), "type"))) {
                types.put(text(type.getAsJsonObject(), "type"), type.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject type : types.values()) {
            list.add(type);
        }
        return ApiHandler.ok(list);
    }

    /** How many of the user's messages are unread (state 0). */
    private static int unread(RecordStore store, String user) {
        int unread = 0;
        for (JsonObject message : store.find(MESSAGES, criterion("pUi", user), true)) {
            if (text(message, "state").equals("0")) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * pUi: the user's account (no other's where it has none), with the number of unread messages (the
     * me tab's message icon) and the customer service's phone (联系客服, the seed's userCenter/custom).
     */
    private static String userCenter(RecordStore store, String verb, JsonObject input) {
        List<JsonObject> accounts = store.find(ACCOUNTS, criterion("id", text(input, "pUi")), true);
        if (accounts.isEmpty()) {
            return ApiHandler.fail(1002, "用户不存在");
        }
        accounts.get(0).addProperty("unreadMessageNum", unread(store, text(input, "pUi")));
        for (JsonObject service : store.records("userCenter/custom")) {
            accounts.get(0).addProperty("customPhone", text(service, "telphone"));
        }
        return ApiHandler.ok(accounts.get(0));
    }

    /** pUs, pUi: that one message of the user. */
    private static String deleteMessage(RecordStore store, String verb, JsonObject input) {
        JsonObject message = criterion("id", text(input, "pUs"));
        message.addProperty("pUi", text(input, "pUi"));
        store.delete(MESSAGES, message);
        return ApiHandler.ok(null);
    }

    /** pUs, pUi: the message is read (state 2). */
    private static String readMessage(RecordStore store, String verb, JsonObject input) {
        JsonObject message = criterion("id", text(input, "pUs"));
        message.addProperty("pUi", text(input, "pUi"));
        store.merge(MESSAGES, message, criterion("state", "2"));
        return ApiHandler.ok(null);
    }

    /** pAd names the row (pSd goes along whatever the row is): only that row goes. */
    private static String deleteFollowRow(RecordStore store, String verb, JsonObject input) {
        input.add("id", input.remove("pAd"));
        input.remove("pSd");
        return null;
    }

    /**
     * pUi follows or blocks pUd, pTp: 0 follow, 1 block (which ends a follow), 2 unfollow,
     * 3 unblock. A follow is a userCenter/userAttention row with pSd 1, a block one with pSd 2,
     * with the name and picture of pUd's account or else of the profile the circle shows
     * (dynamic/person).
     */
    private static String follow(RecordStore store, String verb, JsonObject input) {
        String type = text(input, "pTp");
        JsonObject followRow = criterion("pUi", text(input, "pUi"));
        followRow.addProperty("attentionUserId", text(input, "pUd"));
        followRow.addProperty("pSd", "1");
        JsonObject blockRow = followRow.deepCopy();
        blockRow.addProperty("pSd", "2");
        if (!type.equals("0")) {
            store.delete(FOLLOWS, type.equals("3") ? blockRow : followRow);
        }
        JsonObject row = type.equals("0") ? followRow : type.equals("1") ? blockRow : null;
        if (row != null && store.find(FOLLOWS, row, true).isEmpty()) {
            List<JsonObject> users = store.find(ACCOUNTS, criterion("id", text(input, "pUd")), true);
            if (users.isEmpty()) {
                users = store.find("dynamic/person", criterion("userId", text(input, "pUd")), true);
            }
            if (!users.isEmpty()) {
                row.addProperty("nickName", text(users.get(0), "nickName"));
                row.addProperty("userImage", text(users.get(0), "userImage"));
            }
            row.addProperty("attentionTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            store.insert(FOLLOWS, row);
        }
        return ApiHandler.ok(null);
    }

    /** obj={userId, attentionUserId, remark}: the remark of userId's follow of attentionUserId. */
    private static String remark(RecordStore store, String verb, JsonObject input) {
        JsonObject followRow = criterion("pUi", text(input, "userId"));
        followRow.addProperty("attentionUserId", text(input, "attentionUserId"));
        followRow.addProperty("pSd", "1");
        if (text(input, "userId").isEmpty() || text(input, "attentionUserId").isEmpty()
                || store.merge(FOLLOWS, followRow, criterion("remark", text(input, "remark"))).isEmpty()) {
            return ApiHandler.fail(1003, "未关注此好友,不可进行备注");
        }
        return ApiHandler.ok(null);
    }

    /**
     * A person's page (dynamic/findMe query) as the viewer sees it: type "1" where the viewer
     * blocked the person, "0" where the viewer follows the person, with the follow's remark.
     */
    static JsonObject asSeenBy(RecordStore store, JsonObject person, String personId, String viewer) {
        JsonObject seen = person.deepCopy();
        seen.addProperty("type", "");
        seen.remove("remark");
        if (viewer.isEmpty() || personId.isEmpty()) {
            return seen;
        }
        JsonObject row = criterion("pUi", viewer);
        row.addProperty("attentionUserId", personId);
        row.addProperty("pSd", "2");
        if (!store.find(FOLLOWS, row, true).isEmpty()) {
            seen.addProperty("type", "1");
            return seen;
        }
        row.addProperty("pSd", "1");
        List<JsonObject> follows = store.find(FOLLOWS, row, true);
        if (!follows.isEmpty()) {
            seen.addProperty("type", "0");
            if (!text(follows.get(0), "remark").isEmpty()) {
                seen.add("remark", follows.get(0).get("remark"));
            }
        }
        return seen;
    }
}
