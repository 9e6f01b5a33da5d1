/*
 * Checks the static validators and formatters in utils against fixed inputs. These are
 * CheckPhoneNumber's two phone checks, CheckIDCard for 18-digit and 15-digit numbers,
 * CashierInputFilter on an EditText fed one key at a time, and AmountUtils' conversions from fen
 * to yuan. Each rejected input carries a note naming the rule that rejects it.
 */
package dorvatra.xinchang.utils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The input rules the forms check before they send: phone number, ID card number, money typed
 * into an amount field, and money read back in fen.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void phoneNumbers() {
        // Both entry points must accept a well-formed 11-digit mobile number.
        assertTrue(CheckPhoneNumber.checkPhone("13800000000"));
        assertTrue(CheckPhoneNumber.checkPhoneNum("18912345678"));
        assertFalse(CheckPhoneNumber.checkPhone("12800000000"));   // second digit not 3/4/5/7/8
        assertFalse(CheckPhoneNumber.checkPhone("1380000000"));    // ten digits
        // A leading space is rejected, so callers must trim before checking.
        assertFalse(CheckPhoneNumber.checkPhone(" 13800000000"));
        assertFalse(CheckPhoneNumber.checkPhoneNum(""));
    }

    @Test
    public void idCardNumbers() {
        // An upper-case or a lower-case X check character is accepted.
        assertTrue(CheckIDCard.IDCardValidate("11010519491231002X"));
        assertTrue(CheckIDCard.IDCardValidate("11010519491231002x"));
        assertTrue(CheckIDCard.IDCardValidate("110105491231002"));       // 15 digits
        assertFalse(CheckIDCard.IDCardValidate("110105194912310021"));   // wrong check digit
        assertFalse(CheckIDCard.IDCardValidate("110105194902300028"));   // 30 February
        assertFalse(CheckIDCard.IDCardValidate("990105194912310020"));   // no such province
        // Sixteen digits is neither of the two accepted lengths.
        assertFalse(CheckIDCard.IDCardValidate("1101051949123100"));
        // null gives false rather than an exception.
        assertFalse(CheckIDCard.IDCardValidate(null));
    }

    @Test
    public void amountFieldKeepsAValidSumOfMoney() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        // The filter judges every insertion. Typing key by key (see type) therefore tests each
        // partial value the way a user's typing would, rather than one pasted string.
        amount.setFilters(new InputFilter[]{new CashierInputFilter()});
        type(amount, "12.3456");
        // From 12.34, the 5 and the 6 are both refused, because the value already has two
        // decimals.
        assertEquals("12.34", amount.getText().toString());   // two decimals at most

        amount.setText("");
        type(amount, "01.5");
        // The 1 is refused after a leading 0, then the point and the 5 are accepted, so 01.5 ends
        // up as 0.5.
        assertEquals("0.5", amount.getText().toString());     // no 0 in front of a whole number

        amount.setText("");
        // Traced key by key: the leading point is refused, 5 is kept, a is refused, the point is
        // kept, and the last 5 is kept, giving 5.5.
        type(amount, ".5a.5");
        assertEquals("5.5", amount.getText().toString());     // no leading point, letters or second point

        amount.setText("");
        // A zero before the point and a zero right after it are both allowed.
        type(amount, "0.08");
        assertEquals("0.08", amount.getText().toString());
    }

    @Test
    public void fenAmountsReadAsYuan() throws Exception {
        // 1250 fen is 12.5 yuan. changeF2Y drops the trailing zero, while gradeToBigMoney keeps
        // two decimals (12.50).
        assertEquals("12.5", AmountUtils.changeF2Y("1250"));
        assertEquals("0.01", AmountUtils.changeF2Y("1"));
        assertEquals("12.50", AmountUtils.gradeToBigMoney("1250"));
        try {
            // A fen amount containing a point throws, and the message is checked below.
            AmountUtils.changeF2Y("12.5");
            fail("a fen amount has no decimals");
        } catch (Exception expected) {
            assertEquals("金额格式有误", expected.getMessage());
        }
    }

    private static void type(EditText editText, String keys) {
        for (char key : keys.toCharArray()) {
            // Appending to the Editable runs the filters on each character.
            editText.getText().append(key);
        }
    }
}
