/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each abstract method binds
 * one relative path, an HTTP verb and its query, form or multipart parameters, and Retrofit
 * generates the implementation at runtime. Callers get a Call to execute or enqueue, or an rx
 * Observable for the RxJava variants, and most responses are decoded into JsonResultBase wrapping
 * a typed payload. Many write endpoints take the whole record pre-serialized into one string under
 * the key obj, sent either in the query string or as a form field. The interface keeps no state,
 * so requests are independent. Paths without a leading slash resolve against the base URL's path,
 * while paths with one resolve from the host root.
 */
package dorvatra.xinchang.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import rx.Observable;

import dorvatra.xinchang.activity.shop.detail.model.CouponUseModel;
import dorvatra.xinchang.activity.shop.detail.model.CouponsListModel;
import dorvatra.xinchang.activity.shop.detail.model.DistributionModel;
import dorvatra.xinchang.activity.shop.detail.model.MemberListModel;
import dorvatra.xinchang.activity.shop.detail.model.PreOrderShopCartModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductOrderModel;
import dorvatra.xinchang.activity.shop.detail.model.ProductPackageQuery;
import dorvatra.xinchang.activity.shop.detail.model.ShopDeliveryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopProductDetailsModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopQueryModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopSpecialListModel;
import dorvatra.xinchang.activity.shop.detail.model.ShopVipCard;
import dorvatra.xinchang.activity.shop.detail.model.TicketQueryVo;
import dorvatra.xinchang.activity.shop.detail.model.TicketVo;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.country.per_information.edit_information.model.CountryStreetModels;
import dorvatra.xinchang.model.AddSpecialPriceModel;
import dorvatra.xinchang.model.AllTypeModel;
import dorvatra.xinchang.model.AppUserAttentionVo;
import dorvatra.xinchang.model.AppUserCirdeVo;
import dorvatra.xinchang.model.AppUserCountryManSerachVo;
import dorvatra.xinchang.model.AppUserCountryManVo;
import dorvatra.xinchang.model.AppUserCountrySpecialtySearchVo;
import dorvatra.xinchang.model.AppUserJobCollecresumeVo;
import dorvatra.xinchang.model.AppUserJobResumeSearchVo;
import dorvatra.xinchang.model.AppUserJobResumeVo;
import dorvatra.xinchang.model.AppUserOldCarSearchVo;
import dorvatra.xinchang.model.AppUserOldGoodsSearchVo;
import dorvatra.xinchang.model.AppUserOldGoodsVo;
import dorvatra.xinchang.model.AppUserPhotoVo;
import dorvatra.xinchang.model.AppUserShopGoodsPhotoVo;
import dorvatra.xinchang.model.AppUserShopGoodsSearchVo;
import dorvatra.xinchang.model.AppUserShopGoodsVo;
import dorvatra.xinchang.model.AppUserSkillVo;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.BankInfobean;
import dorvatra.xinchang.model.BusinessGetMoneyListModel;
import dorvatra.xinchang.model.BusinessStateModel;
import dorvatra.xinchang.model.CirCleDetailModel;
import dorvatra.xinchang.model.CircleComment;
import dorvatra.xinchang.model.CircleCommentModel;
import dorvatra.xinchang.model.CircleListMode;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.model.CityCircleNoReadMsg;
import dorvatra.xinchang.model.CollectionModel;
import dorvatra.xinchang.model.CommentAllModel;
import dorvatra.xinchang.model.ConvertIntegralModel;
import dorvatra.xinchang.model.CountryAttentionModel;
import dorvatra.xinchang.model.CountryCityModel;
import dorvatra.xinchang.model.CountryCommentModel;
import dorvatra.xinchang.model.CountryContactsModels;
import dorvatra.xinchang.model.CountryHotModel;
import dorvatra.xinchang.model.CountryManModel;
import dorvatra.xinchang.model.CountryModel;
import dorvatra.xinchang.model.CountryNoticeModel;
import dorvatra.xinchang.model.CouponListModel;
import dorvatra.xinchang.model.DepositModel;
import dorvatra.xinchang.model.DisCountAndMemberModel;
import dorvatra.xinchang.model.DiscountCardModel;
import dorvatra.xinchang.model.FindGoodShopModel;
import dorvatra.xinchang.model.FindListModel;
import dorvatra.xinchang.model.FindMeClassVo;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.FindMeModel;
import dorvatra.xinchang.model.GoodsClassifyModel;
import dorvatra.xinchang.model.GoodsIsEditModel;
import dorvatra.xinchang.model.GoodsPackageEdModel;
import dorvatra.xinchang.model.GroupAdvertiseModel;
import dorvatra.xinchang.model.HomeCategory;
import dorvatra.xinchang.model.HouseInfoModel;
import dorvatra.xinchang.model.HouseReferModel;
import dorvatra.xinchang.model.HouseTypeModel;
import dorvatra.xinchang.model.InvitationTypeModel;
import dorvatra.xinchang.model.JobAllModel;
import dorvatra.xinchang.model.JobClass;
import dorvatra.xinchang.model.JobHotModel;
import dorvatra.xinchang.model.JobRecruitmentSearchVo;
import dorvatra.xinchang.model.ListEntity;
import dorvatra.xinchang.model.LoginUserInfo;
import dorvatra.xinchang.model.MeetFriendOrderModel;
import dorvatra.xinchang.model.MemberConsumeRecordModel;
import dorvatra.xinchang.model.MerchantOrderDetailModel;
import dorvatra.xinchang.model.MessageCount;
import dorvatra.xinchang.model.MessageDetails;
import dorvatra.xinchang.model.MyBankCardInfo;
import dorvatra.xinchang.model.MyGoodsListModel;
import dorvatra.xinchang.model.MyIntegralModel;
import dorvatra.xinchang.model.MyMemberListModel;
import dorvatra.xinchang.model.MyMessageModel;
import dorvatra.xinchang.model.MyReleaseListModel;
import dorvatra.xinchang.model.MySkillAskModel;
import dorvatra.xinchang.model.MySkillModel;
import dorvatra.xinchang.model.MySkillsModel;
import dorvatra.xinchang.model.NewsClassModel;
import dorvatra.xinchang.model.NewsCommentModel;
import dorvatra.xinchang.model.NewsDetailsModel;
import dorvatra.xinchang.model.NewsListModel;
import dorvatra.xinchang.model.NormalGoodsModel;
import dorvatra.xinchang.model.OldCarClassInfoVo;
import dorvatra.xinchang.model.OldCarInfoVo;
import dorvatra.xinchang.model.OldGoodsClassInfoVo;
import dorvatra.xinchang.model.OldGoodsDetialInfoVo;
import dorvatra.xinchang.model.OrderDetailModel;
import dorvatra.xinchang.model.OrderEvaluateModel;
import dorvatra.xinchang.model.OrderInfo;
import dorvatra.xinchang.model.OrderInfoModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.QRCodeModel;
import dorvatra.xinchang.model.ReWordModel;
import dorvatra.xinchang.model.ReceiveResumeData;
import dorvatra.xinchang.model.RecruitmentModel;
import dorvatra.xinchang.model.ResumeModel;
import dorvatra.xinchang.model.ScenicAreaDetailModel;
import dorvatra.xinchang.model.ScenicAreaModel;
import dorvatra.xinchang.model.ScenicCommentModel;
import dorvatra.xinchang.model.SearchHouseModel;
import dorvatra.xinchang.model.SearchJobRecruitmentModel;
import dorvatra.xinchang.model.SearchJobResumeVoModel;
import dorvatra.xinchang.model.SearchManModel;
import dorvatra.xinchang.model.SearchSpecialtyModel;
import dorvatra.xinchang.model.SearchV2Model;
import dorvatra.xinchang.model.SeckillCommentModel;
import dorvatra.xinchang.model.SeckillModel;
import dorvatra.xinchang.model.SettlementHistoryModel;
import dorvatra.xinchang.model.SettlementModel;
import dorvatra.xinchang.model.ShareCodeModel;
import dorvatra.xinchang.model.ShareIntegralModel;
import dorvatra.xinchang.model.ShopAllGoodsModel;
import dorvatra.xinchang.model.ShopClass;
import dorvatra.xinchang.model.ShopClassModel;
import dorvatra.xinchang.model.ShopClassesModel;
import dorvatra.xinchang.model.ShopCommentModel;
import dorvatra.xinchang.model.ShopDetailModel;
import dorvatra.xinchang.model.ShopDistributionListModel;
import dorvatra.xinchang.model.ShopGoodDetialModel;
import dorvatra.xinchang.model.ShopGoodsListModel;
import dorvatra.xinchang.model.ShopGoodsSearchVo;
import dorvatra.xinchang.model.ShopGroupGoodsCommenetVo;
import dorvatra.xinchang.model.ShopGroupModel;
import dorvatra.xinchang.model.ShopInfoModel;
import dorvatra.xinchang.model.ShopMemeberListModel;
import dorvatra.xinchang.model.ShopMoreSaleModel;
import dorvatra.xinchang.model.ShopPhotoModel;
import dorvatra.xinchang.model.ShopSeckillDetailModel;
import dorvatra.xinchang.model.ShopSeckillModel;
import dorvatra.xinchang.model.ShopSpecialPriceModel;
import dorvatra.xinchang.model.ShopTradeModel;
import dorvatra.xinchang.model.ShopTradeSearchModel;
import dorvatra.xinchang.model.SkillDetailModel;
import dorvatra.xinchang.model.SkillVo;
import dorvatra.xinchang.model.SpecialtyModel;
import dorvatra.xinchang.model.SupplyTypeModel;
import dorvatra.xinchang.model.TodaySaleModel;
import dorvatra.xinchang.model.TopInfoVo;
import dorvatra.xinchang.model.TypeNameModel;
import dorvatra.xinchang.model.User;
import dorvatra.xinchang.model.UserChatInfo;
import dorvatra.xinchang.model.UserHouseInfoVo;
import dorvatra.xinchang.model.UserInfo;
import dorvatra.xinchang.model.UserInfoDetail;
import dorvatra.xinchang.model.UserJobApplyInterviewVo;
import dorvatra.xinchang.model.UserJobRecruitmentVo;
import dorvatra.xinchang.model.UserPublishHouseVo;
import dorvatra.xinchang.model.UserShopVo;
import dorvatra.xinchang.model.VersionUpdateInfo;
import dorvatra.xinchang.model.VideoActivityModel;
import dorvatra.xinchang.model.VideoEditModel;
import dorvatra.xinchang.model.VideoIsExist;
import dorvatra.xinchang.model.VideoListModel;
import dorvatra.xinchang.model.WalletModel;
import dorvatra.xinchang.model.WeatherInfoModel;
import dorvatra.xinchang.model.WithdrawalsRecordModel;
import dorvatra.xinchang.model.loginIntegralModel;
import dorvatra.xinchang.pay.weixin.WxPayInfo;

/**
 * 所有的接口
 */

public interface RequestApiService {

    /**
     * 其他登陆
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @GET("zxapp/user/otherLogin/v1/check.json")
    Call<JsonResultBase<LoginUserInfo>> otherLogin(@QueryMap HashMap<String, String> data);

    /**
     * 手机号登陆
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @POST("zxapp/user/smsLogin/v1/check.json")
    Call<JsonResultBase<LoginUserInfo>> phoneLogin(@QueryMap HashMap<String, String> data);

    /**
     * 手机号注册
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @POST("zxapp/user/register/v1/add.json")
    Call<JsonResultBase<LoginUserInfo>> register(@QueryMap HashMap<String, String> data);

    /**
     * 手机号登录后得到用户信息和头像
     *
     * @param tUis 用户id
     * @param pUi  用户id
     * @return
     */
    @GET("zxapp/user/friends/v1/query.json")
    Call<JsonResultBase<List<UserChatInfo>>> getUserHeadandNickName(@Query("pUis") String tUis, @Query("pUi") String pUi);

    /**
     * 获取标题下的列表分类
     *
     * @param pId 标题Id
     * @return
     */
    @GET("zxapp/index/menu/v1/query.json")
    @Headers("Cache-Control: max-age=3600") //缓存一小时
    Call<JsonResultBase<List<HomeCategory>>> getCategory(@Query("pId") String pId);

    /**
     * 获取同城商家列表
     *
     * @return
     */
    @GET("zxapp/shop/shopTrade/v1/list.json")
    Call<JsonResultBase<List<ShopTradeModel>>> getShopTrade(@Query("pTt") Long pTt, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * 特产数据---哪里的
     *
     * @return
     */
    @GET("zxapp/country/specialty/v1/list.json")
    Call<JsonResultBase<List<SpecialtyModel>>> getSpecialtyList(@Query("pCd") String pCd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 获取版本更新
     *
     * @param pTp 1ios,2安卓
     * @param pEn (应用名称---city_circle)
     * @return
     */
    @GET("zxapp/userCenter/versionNew/v1/update.json")
    Call<JsonResultBase<VersionUpdateInfo>> checkUpdate(@Query("pTp") int pTp, @Query("pEn") String pEn);

    /**
     * 同城抢商家数据
     *
     * @return
     */
    @GET("zxapp/group/shopGroup/v1/list.json")
    Call<JsonResultBase<List<ShopGroupModel>>> getShopGroup(@Query("page") Integer page, @Query("pageSize") String pageSize);

    /**
     * 抢购也默认的推荐广告
     *
     * @param pTt 地区id 0球，250国，275省，12市，6区
     * @return
     */
    @GET("zxapp/group/groupAdvertise/v1/list.json")
    Call<JsonResultBase<List<GroupAdvertiseModel>>> getGroupAdvertise(@Query("pTt") Long pTt);

    /**
     * 今日特价
     *
     * @return
     */
    @GET("zxapp/index/group/v1/list.json")
    Call<JsonResultBase<List<TodaySaleModel>>> getTodaySale();

    /**
     * 空房信息
     *
     * @return
     */
    @GET("zxapp/house/houseInfo/v1/list.json")
    Call<JsonResultBase<List<HouseInfoModel>>> getHouseInfo(@QueryMap HashMap<String, String> data);

    /**
     * 更多抢购商家
     *
     * @param pSd   商家id
     * @param page
     * @param limit
     * @return
     */
    @GET("zxapp/shop/shopGroup/v1/list.json")
    Call<JsonResultBase<List<ShopMoreSaleModel>>> getShopMoreSale(@Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String limit);

    /**
     * 国家的焕然新数据
     *
     * @return
     */
    @GET("zxapp/index/indexLive/v1/list.json")
    Call<JsonResultBase<List<VideoListModel>>> getVideo();

    /**
     * 国家视频栏目一进来的视频列表展示
     *
     * @param page
     * @param pageSize
     * @return
     */
    @GET("zxapp/index/liveVideo/v1/list.json")
    Call<JsonResultBase<List<VideoListModel>>> getVideoList(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Uses the same v2 path as getSearchVideoList but filters by pCd instead of pTd. It returns
     * one VideoActivityModel rather than the list that the v1 getVideoList returns. page and
     * pageSize are Strings, so callers format the numbers themselves. Retrofit leaves a null
     * String out of the query instead of sending it empty.
     */
    @GET("zxapp/index/liveVideo/v2/list.json")
    Call<JsonResultBase<VideoActivityModel>> getNewVideoList(@Query("pCd") String pCd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 获取新闻分类的数据
     *
     * @return
     */
    @GET("zxapp/news/newsClass/v1/list.json")
    Call<JsonResultBase<List<NewsClassModel>>> getNewsCalss();

    /**
     * 获取首页的新闻首页广告
     *
     * @return
     */
    @GET("zxapp/index/isRecommend/v1/list.json")
    Call<JsonResultBase<List<GroupAdvertiseModel>>> getNewsAdvertise(@Query("pCd") String pCd);

    /**
     * 获取首页的新闻列表
     *
     * @param pNc 文章id
     * @param page
     * @param pageSize
     * @param pCp 1:获取父id的新闻 0 ：不是
     * @return
     */
    @GET("zxapp/news/newsList/v1/list.json")
    Call<JsonResultBase<List<NewsListModel>>> getCommomNewsList(@Query("pCd") String pNc, @Query("page") int page, @Query("pageSize") int pageSize, @Query("pTp") int pCp);

    /**
     * 获取推荐新闻
     *
     * @param pNc 文章id
     * @return
     */
    @GET("zxapp/news/isRecommend/v1/list.json")
    Call<JsonResultBase<List<NewsListModel>>> getRecommendNewsList(@Query("pCd") String pNc);

    /**
     * 获取景区简介
     *
     * @param pSd 商家id
     * @return
     */
    @GET("zxapp/scenic/scenicArea/v1/query.json")
    Call<JsonResultBase<ScenicAreaDetailModel>> getScenicAreaDetail(@Query("pSd") String pSd);

    /**
     * 点赞
     *
     * @param pSd 商家id
     * @return
     */
    @GET("zxapp/shop/greatNum/v1/edit.json")
    Call<JsonResultBase> greatNum(@Query("pSd") String pSd, @Query("pUi") String pUi);

    /**
     * 签到
     */
    @GET("zxapp/scenic/scenicAreaGreat/v1/update.json")
    Call<JsonResultBase> addGreatNum(@Query("pUi") String pUi, @Query("pSd") String pSd);

    /**
     * 获取评论
     *
     * @param pNd
     * @param page
     * @param pageSize
     * @param userId
     * @return
     */
    @GET("zxapp/news/newsComment/v1/list.json")
    Call<JsonResultBase<List<NewsCommentModel>>> getNewsComment(@Query("pNd") String pNd, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * 获取景区评论
     *
     * @param pSd
     * @param page
     * @param pageSize
     * @return
     */
    @GET("zxapp/scenic/scenicComment/v1/list.json")
    Call<JsonResultBase<List<ScenicCommentModel>>> getScenicComment(@Query("pSd") String pSd, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * 添加评论
     *
     * @param obj json Bean
     * @return
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8;")
    @POST("zxapp/news/newsComment/v1/add.json")
    @FormUrlEncoded
    Call<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>> addNewsComment(@Field("obj") String obj);

    /**
     * 添加景区评论
     *
     * @param obj json Bean
     * @return
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8;")
    @POST("zxapp/scenic/scenicComment/v1/add.json")
    @FormUrlEncoded
    Call<JsonResultBase<List<ScenicCommentModel.CommentTravelBean>>> addScenicComment(@Field("obj") String obj);

    /**
     * 获取新闻详情
     *
     * @param pNd ${pNd} 新闻id
     * @return
     */
    @GET("zxapp/news/newsInfo/v1/query.json")
    Call<JsonResultBase<NewsDetailsModel>> getNewsInfo(@Query("pNd") String pNd);

    /**
     * 技能商家相关的分类列表
     *
     * @param parentid 分类的父类Id
     * @return
     */
    @GET("zxapp/shop/shopClasses/v1/list.json")
    Call<JsonResultBase<List<ShopClass>>> getShopClassS(@Query("pId") String parentid);

    /**
     * 添加用户的功能
     *
     * @param obj json Bean
     * @return
     */
    @POST("zxapp/dynamic/findMe/v1/save.json")
    Call<JsonResultBase> saveSkills(@Query("obj") String obj);

    /**
     * 修改用户技能发布
     *
     * @param obj json Bean
     * @return
     */
    @POST("zxapp/userCenter/userSkill/v1/update.json")
    Call<JsonResultBase> updateSkills(@Query("obj") String obj);

    /**
     * 用户上传图片
     *
     * @param parts
     * @param pMt   媒体类型（1视频 2图片）
     * @return
     */
    @Multipart
    @POST("zxapp/start/images/v1/add.json")
    Call<JsonResultBase<List<PhotoVo>>> upLoadImgUrl(@PartMap Map<String, RequestBody> parts, @Query("pMt") String pMt);

    /**
     * 上传用户头像
     *
     * @param parts
     * @param pMt   媒体类型（1视频 2图片）
     * @return
     */
    @Multipart
    @POST("zxapp/start/images/v1/add.json")
    Call<JsonResultBase<List<PhotoVo>>> upLoadPortrait(@PartMap Map<String, RequestBody> parts, @Query("pMt") String pMt);

    /**
     * 获取用户技能所在商家的同类商家
     *
     * @return
     */
    @GET("zxapp/shop/shopSearch/v1/query.json")
    Call<JsonResultBase<ShopDetailModel>> getShopDetail(@QueryMap HashMap<String, String> data);

    /**
     * 商家搜索
     *
     * @param pTt     地区id
     * @param cClass  商家分类id
     * @param cFilter 是否附近商家 0 附近 1同城
     * @param cSort   0 热门  1销量 2 距离
     * @param lng     经度
     * @param lat     纬度
     * @return
     */
    @GET("zxapp/shop/shopInfo/v3/list.json")
    Call<JsonResultBase<List<ShopInfoModel>>> getShopInfoV3(@QueryMap HashMap<String, String> data);

    /**
     * 商家搜索
     *
     * @param pTt     地区id
     * @param cClass  商家分类id
     * @param cFilter 是否附近商家 0 附近 1同城
     * @param cSort   0 热门  1销量 2 距离
     * @param lng     经度
     * @param lat     纬度
     * @return
     */
    @GET("zxapp/shop/shopInfo/v3/list.json")
    Call<JsonResultBase<List<ShopInfoModel>>> getShopInfo(@QueryMap HashMap<String, String> data);

    /**
     * 配套设施
     *
     * @param pTt 地区id 0球，250国，275省，12市，6区
     * @return
     */
    @GET("zxapp/shop/facilities/v1/list.json")
    Call<JsonResultBase<List<ShopInfoModel>>> getPublicInfo(@QueryMap HashMap<String, String> data);

    /**
     * 乡亲信子
     *
     * @return
     */
    @GET("zxapp/country/countryInfo/v1/list.json")
    Call<JsonResultBase<List<CountryCityModel>>> getAllCity(@Query("pTt") Long pTt);

    /**
     * 评论
     *
     * @param data
     * @return
     */
    @POST("zxapp/goods/comment/list.json")
    Call<JsonResultBase<List<CommentAllModel>>> comment(@QueryMap HashMap<String, String> data);


    /**
     * 乡亲信子
     *
     * @return
     */
    @POST("zxapp/country/userCountry/v1/list.json")
    Call<JsonResultBase<List<CountryCityModel>>> getAllCountry(@QueryMap Map<String, String> map);

    /**
     * 关注
     *
     * @return
     */
    @POST("zxapp/country/userAttention/v1/query.json")
    Call<JsonResultBase<CountryAttentionModel>> getAttention(@QueryMap Map<String, String> data);

    /**
     * 关注地方
     *
     * @return
     */
    @POST("zxapp/country/countryAttention/v1/list.json")
    Call<JsonResultBase<CountryAttentionModel>> getAttentionCity(@Query("pUi") String pUi);

    /**
     * 获取热门地方
     *
     * @return
     */
    @GET("zxapp/country/hotCountry/v1/list.json")
    Call<JsonResultBase<List<CountryHotModel>>> getHotCity(@Query("pTt") Long pTt);

    /**
     * 搜索
     *
     * @return
     */
    @POST("zxapp/country/countrySearch/v1/list.json")
    Call<JsonResultBase<SearchV2Model>> getCountrySearch(@QueryMap Map<String, String> data);

    /**
     * 国家关注
     *
     * @return
     */
    @POST("zxapp/country/countryAttention/v1/add.json")
    Call<JsonResultBase<List<CountryHotModel>>> getAttentionCountry(@Query("obj") String obj);

    /**
     * 取消关注
     *
     * @return
     */
    @POST("zxapp/country/countryAttention/v1/delete.json")
    Call<JsonResultBase<List<CountryHotModel>>> getCancelAttentionCountry(@Query("obj") String obj);

    /**
     * 乡亲信子---专属信子
     *
     * @return
     */
    @POST("zxapp/country/country/v2/list.json")
    Call<JsonResultBase<List<CountryStreetModels>>> getStreetData(@Query("pTc") String pTc);

    /**
     * 乡亲信子---专属信子
     *
     * @return
     */
    @POST("zxapp/country/countryArea/v1/list.json")
    Call<JsonResultBase<List<CountryStreetModels>>> getTownShipData();

    /**
     * 乡亲信子----乡亲顾问
     *
     * @return
     */
    @POST("请求的数据接口")
    Call<JsonResultBase<List<CountryContactsModels>>> getCountryContacts(@Query("pTt") String pTt, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * 乡亲信子----创建乡亲
     */
    @POST("请求的数据接口")
    Call<JsonResultBase<List<CountryContactsModels>>> getSpecifyContacts(@Query("pTt") String pTt);

    /**
     * 乡亲信子----乡亲名人
     */
    @GET("zxapp/country/countryMan/v1/list.json")
    Call<JsonResultBase<List<CountryManModel>>> getCountryMan(@Query("pCd") String pCd, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 乡亲信子----乡亲广告
     */
    @GET("zxapp/index/advertise/v1/list.json")
    Call<JsonResultBase<List<GroupAdvertiseModel>>> getAllAdvertise(@Query("pPo") int pPo, @Query("pLo") String pLo, @Query("pLa") String pLa);

    /**
     * 乡亲信子---乡亲信息
     */
    @POST("zxapp/country/userPartake/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getMyJoinList(@Query("page") int page, @Query("pageSize") String pageSize, @Query("pUi") String pUi);

    /**
     * 乡亲信子---乡亲信息
     */
    @GET("zxapp/country/afficheComment/v1/list.json")
    Call<JsonResultBase<List<NewsCommentModel>>> getCountryNoticeComment(@Query("pAd") String pAd, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * 乡亲信子 --- 评论地方乡情
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8;")
    @POST("zxapp/country/afficheComment/v1/add.json")
    @FormUrlEncoded
    Call<JsonResultBase<List<NewsCommentModel.CommentNewsBean>>> addCountryNoticeComment(@Field("obj") String obj);

    /**
     * 乡亲信子---名人上荣榜列表
     *
     * @return
     */
    @GET("zxapp/country/countryMan/v1/list.json")
    Call<JsonResultBase<List<CountryManModel>>> getCountryFamous(@QueryMap Map<String, String> data);

    /**
     * 乡亲信子---名人上荣榜顶部搜索框搜索
     *
     * @return
     */
    @GET("zxapp/country/searchMan/v1/query.json")
    Call<JsonResultBase<SearchManModel>> getSearchMan(@Query("pMd") String pMd);

    /**
     * 乡亲信子---名人上荣榜顶部搜索框搜索
     *
     * @return
     */
    @GET("zxapp/country/searchSpecialty/v1/query.json")
    Call<JsonResultBase<SearchSpecialtyModel>> getSearchSpecialtyModel(@Query("pSd") String pSd);

    /**
     * 乡亲信子---进入名人点赞接口
     *
     * @return
     */
    @POST("zxapp/country/praise/v1/add.json")
    Call<JsonResultBase> praiseNum(@Query("pUi") String pUi, @Query("pKd") Integer pKd, @Query("pTp") Integer pTp);

    /**
     * 乡亲信子---乡亲信息
     *
     * @return
     */
    @POST("zxapp/country/countryNews/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getCountryInfoList(@Query("page") int page, @Query("pageSize") String pageSize, @Query("pUi") String pUi);

    /**
     * 乡亲信子---乡亲信息
     *
     * @return
     */
    @POST("zxapp/country/indexNews/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getCountryNewsList(@QueryMap Map<String, String> data);

    /**
     * 乡亲信子 --- 乡亲信息 (最受欢迎/乡亲乡情)
     *
     * @return
     */
    @POST("zxapp/country/countryAffiche/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getCountryNoticeList(@Query("page") int page, @Query("pageSize") String pageSize, @Query("pUi") String pUi, @Query("pTc") String pTc, @Query("pCc") String pCc);

    /**
     * 乡亲信子 --- 乡亲信息 (乡亲乡情数据根据不同类型分类)
     *
     * @return
     */
    @POST("zxapp/country/afficheTop/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getCountryNoticeTitle(@QueryMap HashMap<String, String> data);

    /**
     * 乡亲信子----上传图片时删除之前的图片
     *
     * @return
     */
    @GET("zxapp/userCenter/shopPhoto/v1/delete.json")
    Call<JsonResultBase> delUploadImg(@Query("pSd") String pSd);

    /**
     * 乡亲信子 --- 地方列表
     */
    @GET("zxapp/userCenter/countrySpecialty/v1/list.json")
    Call<JsonResultBase<List<SpecialtyModel>>> getCountrySpecialtyList(@Query("pUi") String pUi);

    /**
     * 乡亲信子 --- 人文列表
     */
    @GET("zxapp/userCenter/countryMan/v1/list.json")
    Call<JsonResultBase<List<AppUserCountryManVo>>> getCelebrityList(@Query("pUi") String pUi);

    /**
     * Reads one entry of the list from getCelebrityList, keyed by pMd. The payload is a single
     * AppUserCountryManSerachVo, not a list. deleteCelebrityById sends the same pMd key, so one
     * identifier drives both the read and the delete.
     */
    @GET("zxapp/userCenter/countryMan/v1/query.json")
    Call<JsonResultBase<AppUserCountryManSerachVo>> getCelebrityById(@Query("pMd") String pMd);

    /**
     * Reads one entry from getCountrySpecialtyList, keyed by pSd, and returns a single
     * AppUserCountrySpecialtySearchVo. deleteCountryById sends the same key to the matching delete
     * path.
     */
    @GET("zxapp/userCenter/countrySpecialty/v1/query.json")
    Call<JsonResultBase<AppUserCountrySpecialtySearchVo>> getCountryDetails(@Query("pSd") String pSd);

    /**
     * The delete is issued as a GET with the key in the query string. The payload is typed as
     * String, so any result text comes back as a plain string and not as a model.
     */
    @GET("zxapp/userCenter/countrySpecialty/v1/delete.json")
    Call<JsonResultBase<String>> deleteCountryById(@Query("pSd") String pSd);

    /**
     * Deletes the entry that getCelebrityById reads, using the same pMd key and the same
     * GET-with-query pattern. The payload is a String, like deleteCountryById.
     */
    @GET("zxapp/userCenter/countryMan/v1/delete.json")
    Call<JsonResultBase<String>> deleteCelebrityById(@Query("pMd") String pMd);

    /**
     * 搜全
     *
     * @return
     */
    @POST("zxapp/index/search/v2/list.json")
    Call<JsonResultBase<SearchV2Model>> getSearchData(@QueryMap Map<String, String> data);

    /**
     * 获取圈子分类数据
     *
     * @param circleMode 1是锁圈，2是同城圈子
     * @return
     */
    @GET("zxapp/dynamic/userCircle/v1/list.json")
    Call<JsonResultBase<List<CircleTypeModel>>> getCircleCategoryList(@Query("cbm") String circleMode);

    /**
     * 获取锁圈数据
     *
     * @return
     */
    @GET("zxapp/index/cirde/v2/list.json")
    Call<JsonResultBase<List<ListEntity>>> getCircle();

    /**
     * 获取新闻搜索列表
     *
     * @return
     */
    @POST("zxapp/news/news/v1/list.json")
    Call<JsonResultBase<List<NewsListModel>>> searchNewsData(@QueryMap HashMap<String, String> data);

    /**
     * 获取同城圈子数据
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @GET("zxapp/dynamic/dynamicSearch/v1/list.json")
    Call<JsonResultBase<List<CircleListMode>>> getFindCityCircleListMsg(@QueryMap HashMap<String, String> data);

    /**
     * 好友相会帖子列表
     *
     * @return
     */
    @GET("zxapp/dynamic/dynamic/v1/list.json")
    Call<JsonResultBase<List<CircleListMode>>> getFriendCircleList(@QueryMap HashMap<String, String> data);

    /**
     * 根据用户id获取搜索关键字的同城圈子数据
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @GET("zxapp/dynamic/findMeSearch/v1/list.json")
    Call<JsonResultBase<List<FindMeDetailModel>>> getFindFriendListMsg(@QueryMap HashMap<String, String> data);

    /**
     * 获取找我列表数据
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @GET("zxapp/dynamic/findMe/v1/list.json")
    Call<JsonResultBase<List<FindMeDetailModel>>> getFindMeList(@QueryMap HashMap<String, String> data);

    /**
     * 根据用户id获取列表详细信息
     *
     * @return
     */
    @GET("zxapp/dynamic/findMeDetail/v1/query.json")
    Call<JsonResultBase<FindMeDetailModel>> getAppointmentMsg(@Query("pUi") String pUi, @Query("pAd") String pAd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 根据用户id获取列表详细信息
     *
     * @return
     */
    @GET("zxapp/dynamic/findMe/v1/query.json")
    Call<JsonResultBase<FindMeDetailModel>> getfindDetailInfo(@Query("pUi") String pUi, @Query("pUd") String pUd);

    /**
     * 圈子动态讨论列表
     *
     * @return
     */
    @GET("zxapp/dynamic/detailComment/v1/list.json")
    Call<JsonResultBase<List<CircleCommentModel>>> getDetailComment(@Query("dId") String commentId, @Query("page") int pageNum, @Query("pageSize") String pageSize, @Query("userId") String mUserId);

    /**
     * 圈子动态讨论列表
     *
     * @return
     */
    @GET("zxapp/dynamic/detailComment/v1/list.json")
    Call<JsonResultBase<List<CircleCommentModel>>> getDetailComment(@Query("dId") String commentId, @Query("page") int pageNum, @Query("pageSize") String pageSize, @Query("id") String id, @Query("userId") String mUserId);

    /**
     * 设置评论
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @FormUrlEncoded
    @POST("zxapp/dynamic/comment/v1/save.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase<List<CircleCommentModel.CommentCircleBean>>> addCirclrComment(@Field("obj") String data);

    /**
     * 旧版消息登录
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @GET("zxapp/user/login/v1/check.json")
    Call<JsonResultBase<LoginUserInfo>> userLogin(@QueryMap HashMap<String, String> data);

    /**
     * 查询是否有支付密码
     *
     * @return
     */
    @POST("zxapp/withdraw/payPwdInvalid/v1/query.json")
    Call<JsonResultBase> verifyPayPassWord(@Query("pWd") String pWd, @Query("pUi") String pUi);

    /**
     * 设置或修改支付密码
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @POST("zxapp/userCenter/setPayPwd/v1/update.json")
    Call<JsonResultBase> setPayPassWord(@QueryMap HashMap<String, String> data);

    /**
     * 找我列表的大标题
     *
     * @return
     */
    @GET("zxapp/dynamic/findMeClass/v1/list.json")
    Call<JsonResultBase<List<FindMeClassVo>>> getFindMeClassList();

    /**
     * 手机号码检测
     *
     * @param data （查询的数据对像参照api文档）
     * @return
     */
    @POST("zxapp/user/smsCode/v1/check.json")
    Call<JsonResultBase> checkPhoneNumber(@QueryMap HashMap<String, String> data);

    /**
     * 手机检测验证码
     */
    @POST("zxapp/user/sms/v1/check.json")
    Call<JsonResultBase> checkSmsCode(@Query("tEl") String tEl, @Query("pSc") String pSc, @Query("sSt") int sendUsePage);

    /**
     * 手机发送验证码
     * ps:参数int类型的sendUsePage值为2,那就是修改密码或找回密码发送的验证码
     *
     * @return
     */
    @POST("zxapp/user/sendSms/v1/check.json")
    Call<JsonResultBase> getAuthCode(@Query("tEl") String tEl, @Query("sSt") int sendUsePage);

    /**
     * 根据手机号、验证码和密码重置登录密码。
     * npWd代表新密码
     * 参数：
     * tEl手机号pSc:验证码npWd:新密码
     *
     * @return
     */
    @POST("zxapp/user/forgotPwd/v1/update.json")
    Call<JsonResultBase> updateForgotPwd(@Query("npWd") String npWd, @Query("tEl") String tEl, @Query("pSc") String pSc);

    /**
     * 发送主题消息
     *
     * @param obj （查询的数据对像参照api文档）
     * @return
     */
    @FormUrlEncoded
    @POST("zxapp/dynamic/userDynamic/v1/add.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase> setInvitation(@Field("obj") String obj);

    /**
     * 锁圈详情
     *
     * @return
     */
    @GET("zxapp/dynamic/cirCleDetail/v1/query.json")
    Call<JsonResultBase<CirCleDetailModel>> getCircleDetail(@QueryMap HashMap<String, String> data);

    /**
     * 修改帖子显示状态
     * 参数：
     * pUi：用户IDdcId：帖子IDdFg：显示状态(0显示，1不显示)
     *
     * @return
     */
    @POST("zxapp/dynamic/dynamic/v1/delete.json")
    Call<JsonResultBase> deleteCirclrMsg(@Query("pUi") String pUi, @Query("dcId") String dcId, @Query("dFg") String dFg);

    /**
     * 岗位分类
     *
     * @return
     */
    @GET("zxapp/job/jobPosition/v1/list.json")
    Call<JsonResultBase<List<JobClass>>> getShopClassParent();

    /**
     * 选择岗位
     * 参数：
     * pid:id
     *
     * @return
     */
    @GET("zxapp/job/jobPositionSon/v1/list.json")
    Call<JsonResultBase<List<JobClass>>> getShopClassJob(@Query("pId") String pid);

    /**
     * 选择岗位
     * 参数：
     * pid:id
     *
     * @return
     */
    @GET("zxapp/job/jobPositionSon/v1/list.json")
    Call<JsonResultBase<List<JobClass>>> getShopClassJob(@Query("pId") String pid, @Query("pOd") String pOd);

    /**
     * 招聘
     *
     * @return
     */
    @POST("zxapp/job/jobRecruitment/v1/add.json")
    Call<JsonResultBase> jobAdd(@Query("obj") String obj);

    /**
     * 发布简历
     *
     * @return
     */
    @POST("zxapp/job/jobResumeVo/v1/add.json")
    Call<JsonResultBase> jobResumeAdd(@Query("obj") String obj);


    /**
     * 获取商品分类
     *
     * @return
     */
    @GET("zxapp/shop/shopClassp/v1/list.json")
    Call<JsonResultBase<List<ShopClass>>> getShopClassP();

    /**
     * 招聘列表
     *
     * @return
     */
    @GET("zxapp/job/recruitment/v1/list.json")
    Call<JsonResultBase<List<RecruitmentModel>>> getRecruitment(@QueryMap HashMap<String, String> data);

    /**
     * 搜索招聘信息
     *
     * @return
     */
    @GET("zxapp/job/jobRecruitment/v1/query.json")
    Call<JsonResultBase<SearchJobRecruitmentModel>> getSearchJobRecruitment(@Query("pTd") String dataId, @Query("userId") String userId);

    /**
     * 搜索简历信息
     *
     * @return
     */
    @GET("zxapp/job/jobResumeVo/v1/query.json")
    Call<JsonResultBase<SearchJobResumeVoModel>> getSearchJobResumeVo(@Query("pRd") String dataId);

    /**
     * 找房子
     *
     * @return
     */
    @GET("zxapp/house/houseType/v1/list.json")
    Call<JsonResultBase<List<HouseTypeModel>>> getHouseType();

    /**
     * 首页招聘找工作入口数据
     *
     * @return
     */
    @GET("zxapp/job/hot/v1/list.json")
    Call<JsonResultBase<List<JobHotModel>>> getJobHot();

    /**
     * 首页招聘找人入口数据
     *
     * @return
     */
    @GET("zxapp/job/hot/v1/list.json")
    Call<JsonResultBase<List<JobAllModel>>> getJobAll();

    /**
     * 热门招聘
     *
     * @return
     */
    @GET("zxapp/job/like/v1/list.json")
    Call<JsonResultBase<List<RecruitmentModel>>> getJobLike(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 热门简历
     *
     * @return
     */
    @GET("zxapp/job/resumeLike/v1/list.json")
    Call<JsonResultBase<List<ResumeModel>>> getResumeLike(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 简历列表
     *
     * @return
     */
    @GET("zxapp/job/resume/v1/list.json")
    Call<JsonResultBase<List<ResumeModel>>> getResume(@QueryMap HashMap<String, String> data);

    /**
     * 删除发布列表
     *
     * @return
     */
    @GET("zxapp/dynamic/dynamicList/v1/delete.json")
    Call<JsonResultBase> deleteList(@Query("pUi") String pUi);

    /**
     * 修改用户的头像或者用户名
     *
     * @return
     */
    @GET("zxapp/dynamic/userAttention/v1/update.json")
    Call<JsonResultBase> editUserNmae(@Query("obj") String obj);

    /**
     * 获得热门分类
     *
     * @return
     */
    @GET("zxapp/dynamic/queryCirde/v1/list.json")
    Call<JsonResultBase<List<InvitationTypeModel>>> getQueryCirde();

    /**
     * 检测服务的接口
     *
     * @return
     */
    @GET("zxapp/user")
    Call<User> getUser(@Header("Authorization") String authorization);

    @GET("/{filename}")
    @Streaming
    Call<ResponseBody> downFile(@Path("filename") String filename);

    /**
     * 获取微信的签名和随机字符串
     *
     * @return
     */
    @POST("zxapp/order/getOrderWechat/v1/check.json")
    Call<JsonResultBase<WxPayInfo>> getWxParams(@QueryMap HashMap<String, String> mositData);

    /**
     * 获取支付宝的签名
     *
     * @return
     */
    @GET("zxapp/order/getPaySign/v1/check.json")
    Call<JsonResultBase> getAliPaySign(@Query("pOi") String pOi, @Query("pOn") String pOn, @Query("pOt") int pOt);

    /**
     * Uses the same v2 path as getNewVideoList but sends pTd instead of pCd, with the same paging
     * pair. The two calls differ only in which query key is present. Java's dataId is sent under
     * the key pTd.
     */
    @GET("zxapp/index/liveVideo/v2/list.json")
    Call<JsonResultBase<VideoActivityModel>> getSearchVideoList(@Query("pTd") String dataId, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Fetches the detail of one video. The Java parameter is named pTd, but the query key is pLvd,
     * the same key that settingVideoState, getVideoReWord and editVideo-related calls use. The
     * payload is a single VideoListModel, the element type of the video lists.
     */
    @GET("zxapp/index/video/v1/query.json")
    Call<JsonResultBase<VideoListModel>> getVideoDetail(@Query("pLvd") String pTd);

    /**
     * 获取隐私协议接口
     *
     * @return
     */
    @GET("zxapp/userCenter/describe/v1/list.json")
    Call<JsonResultBase<MessageDetails>> getAboutUs();

    /**
     * Reuses MessageDetails, the payload type of getAboutUs and getMessageDetails, so
     * advertisement details are read through the same fields. The single key pAi is also used, as
     * an int, by deleteReumeRecord on an unrelated path.
     */
    @GET("zxapp/system/advertise/v1/query.json")
    Call<JsonResultBase<MessageDetails>> advertiseInfo(@Query("pAi") String pAi);

    /**
     * The payload is a bare Integer. If it is null, auto-unboxing it to int throws
     * NullPointerException, so callers should check it before comparing it as a number.
     */
    @GET("zxapp/userCenter/shopPoll/v1/query.json")
    Call<JsonResultBase<Integer>> getQRCodeState(@Query("pId") String pId);

    @GET("zxapp/vip/shopVip/v1/list.json")
    Call<JsonResultBase<List<ShopMemeberListModel>>> getMemberList(@QueryMap HashMap<String, String> data);

    /**
     * 停招招聘数据
     *
     * @return
     */
    @GET("zxapp/userCenter/isShow/v1/update.json")
    Call<JsonResultBase> updateJob(@Query("pTd") String pTd, @Query("pIs") int pIs);

    /**
     * 空房列表编辑跟发布的数据上传
     *
     * @return
     */
    @GET("/zxapp/userCenter/userHouse/v1/edit.json")
    Call<JsonResultBase> edhouse(@Query("obj") String obj);

    /**
     * 搜索空房的其他配置
     *
     * @return
     */
    @GET("zxapp/house/searchHouse/v1/query.json")
    Call<JsonResultBase<SearchHouseModel>> getSearchHouse(@Query("pHd") String pHd);

    /**
     * 删除空房的照片
     * pPd (图片) 获取 pId
     *
     * @return
     */
    @GET("zxapp/userCenter/housePhoto/v1/delete.json")
    Call<JsonResultBase> delhouseImg(@Query("pPd") String mPhotoId);

    /**
     * 删除空房
     *
     * @return
     */
    @GET("zxapp/userCenter/userHouse/v1/delete.json")
    Call<JsonResultBase> deleteHouse(@Query("pHd") String houseId);

    /**
     * 广播的列表
     *
     * @return
     */
    @GET("zxapp/message/userSystemCount/v1/list.json")
    Call<JsonResultBase<List<MyMessageModel>>> getMySystemMessage(@Query("pUi") int pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 删除消息
     *
     * @return
     */
    @GET("zxapp/message/userSystemCount/v1/delete.json")
    Call<JsonResultBase> deleteMessage(@Query("pUs") String pUd, @Query("pUi") int pUi);

    /**
     * 删除消息
     *
     * @return
     */
    @GET("zxapp/message/userSystem/v1/delete.json")
    Call<JsonResultBase> deleteAllMessage(@Query("pUi") String pUi);

    /**
     * 获取消息详情
     *
     * @return
     */

    @GET("zxapp/message/userSystem/v1/query.json")
    Call<JsonResultBase<MessageDetails>> getMessageDetails(@Query("sIi") String sIi);

    /**
     * 获取未读的消息
     *
     * @return
     */
    @GET("zxapp/dynamic/notReadMsg/v1/count.json")
    Call<JsonResultBase<CityCircleNoReadMsg>> getNoReadMsg(@Query("pUi") String pUi);


    /**
     * 新加立即抢购
     *
     * @return
     */
    @GET("zxapp/group/shopSeckill/v1/list.json")
    Call<JsonResultBase<List<ShopSeckillModel>>> getShopSeckill(@QueryMap HashMap<String, String> data);

    /**
     * 新加立即抢购 --- 详情列表
     *
     * @return
     */
    @GET("zxapp/group/shopSeckill/v1/query.json")
    Call<JsonResultBase<ShopSeckillDetailModel>> getShopSeckillDetail(@Query("pSd") String pSd);

    /**
     * 提交商家纠错
     *
     * @return
     */
    @POST("zxapp/shop/shopCorrection/v1/query.json")
    Call<JsonResultBase> commitShopCorrection(@Query("obj") String obj);

    /**
     * 摇一摇的列表
     *
     * @return
     */
    @GET("zxapp/index/shop/v1/list.json")
    Call<JsonResultBase<List<FindGoodShopModel>>> getGoodShop();

    /**
     * 找朋友的详情的评论
     *
     * @return
     */
    @GET("zxapp/dynamic/findMeComment/v1/List.json")
    Call<JsonResultBase<List<FindMeModel>>> getCommentMsg(@Query("fId") String fId, @Query("page") String page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * Uses the same advertise path as getAllAdvertise and adds a lower-case pid key. Retrofit
     * omits a null pid String, so passing null produces exactly the request that getAllAdvertise
     * sends. pPo is a primitive int and is always present.
     */
    @GET("zxapp/index/advertise/v1/list.json")
    Call<JsonResultBase<List<GroupAdvertiseModel>>> getShopListAdvertise(@Query("pPo") int pPo, @Query("pLo") String pLo, @Query("pLa") String pLa, @Query("pid") String pid);

    /**
     * 上传积分支付点赞的数据
     *
     * @return
     */
    @GET("zxapp/dynamic/findMeComment/v1/add.json")
    Call<JsonResultBase> findMeComment(@Query("obj") String obj);

    /**
     * 帖子点赞
     *
     * @return
     */
    @POST("zxapp/dynamic/dynamicPraise/v1/add.json")
    Call<JsonResultBase> addPraise(@Query("pUi") String pUi, @Query("dId") String dId);

    /**
     * Sends the same two keys, pUi and pDt, as getUserInfoMessage and userLoginOut, but on the
     * center path rather than the info path. Both reads decode into UserInfo, so a change to that
     * class affects both screens.
     */
    @GET("zxapp/userCenter/center/v1/query.json")
    Call<JsonResultBase<UserInfo>> getUserInfo(@Query("pUi") String pUi, @Query("pDt") String pDt);

    /**
     * 用户退出登录的接口
     * * 参数 ：
     * * pUi:用户ID
     * * pDt:用户所在的平台1.安卓2.ios3.wap(code：200成功)
     *
     * @return
     */
    @GET("zxapp/user/loginOut/v1/check.json")
    Call<JsonResultBase> userLoginOut(@Query("pUi") String pUi, @Query("pDt") String pDt);

    /**
     * 找朋友
     *
     * @return
     */
    @POST("zxapp/dynamic/skill/v1/list.json")
    Call<JsonResultBase<List<SkillVo>>> getMeetList(@QueryMap HashMap<String, String> data);

    /**
     * Lists the findHe records for pUi. page is a primitive int and is always sent, while pageSize
     * is a String and is omitted when null. It has the same shape as getSkillFindMeList and
     * getMySkillList, all decoding into AppUserSkillVo.
     */
    @GET("zxapp/userCenter/findHe/v1/list.json")
    Call<JsonResultBase<List<AppUserSkillVo>>> getFindHeList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * The findMe counterpart of getFindHeList, with an identical signature and payload type; only
     * the path segment differs. Mixing up the two methods silently returns the other list.
     */
    @GET("zxapp/userCenter/findMe/v1/list.json")
    Call<JsonResultBase<List<AppUserSkillVo>>> getSkillFindMeList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * This POST carries only a query parameter. Retrofit supplies an empty request body, because a
     * POST requires one, so fId travels in the URL. getCommentMsg uses the same fId key for the
     * comments of the same record.
     */
    @POST("zxapp/dynamic/findMe/v1/search.json")
    Call<JsonResultBase<SkillDetailModel>> getSkillDetail(@Query("fId") String fId);

    /**
     * Returns BankInfobean directly, not inside JsonResultBase, so the converter maps the whole
     * response body onto that class. The path has no zxapp prefix. key and num are both supplied
     * by the caller on every call and sent in the query string.
     */
    @GET("bankcardsilk/query.php")
    Call<BankInfobean> getBankInfo(@Query("key") String key, @Query("num") String num);

    /**
     * Also returns its model unwrapped, decoding the whole body into WeatherInfoModel. Retrofit
     * percent-encodes cityname as UTF-8, so non-ASCII city names are sent escaped. The key value
     * must be passed on each call.
     */
    @GET("onebox/weather/query")
    Call<WeatherInfoModel> getWeatherInfo(@Query("cityname") String cityname, @Query("key") String key);

    /**
     * Takes no parameters, so every call builds the identical request. The list of
     * OldCarClassInfoVo depends only on what the server holds.
     */
    @GET("zxapp/old/oldCarClass/v1/list.json")
    Call<JsonResultBase<List<OldCarClassInfoVo>>> getAllOldCar();

    /**
     * The goods-side twin of getAllOldCar. It takes no arguments and returns OldGoodsClassInfoVo
     * entries from the oldGoodsClass path.
     */
    @GET("zxapp/old/oldGoodsClass/v1/list.json")
    Call<JsonResultBase<List<OldGoodsClassInfoVo>>> getAllOldGoods();

    @POST("zxapp/vip/shopDetailVip/v1/list.json")
    Call<JsonResultBase<List<MemberListModel>>> requestMemberList(@QueryMap Map<String, String> andParams);

    /**
     * 旧货车零件详情
     * 参数：
     * pCd：零件详情id
     *
     * @return
     */
    @GET("zxapp/old/oldCar/v1/query.json")
    Call<JsonResultBase<OldCarInfoVo>> getOldCarDetail(@Query("pCd") String pCd);

    /**
     * 旧货车零件列表
     *
     * @return
     */
    @GET("zxapp/old/oldCar/v1/list.json")
    Call<JsonResultBase<List<OldCarInfoVo>>> getOldCarsList(@QueryMap HashMap<String, String> data);

    // 旧货车零件喜好
    @GET("zxapp/old/oldCarLike/v1/list.json")
    Call<JsonResultBase<List<OldCarInfoVo>>> getOldCarLike(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 旧货详情
     *
     * @return
     */
    @GET("zxapp/old/oldGoods/v1/query.json")
    Call<JsonResultBase<OldGoodsDetialInfoVo>> getOldGoodsDetail(@Query("pGd") String pGd);

    /**
     * The goods counterpart of getOldCarsList, with the filters passed in the map. The list
     * elements are OldGoodsDetialInfoVo, the same type getOldGoodsDetail returns, so list items
     * and the detail share one model.
     */
    @GET("zxapp/old/oldGoods/v1/list.json")
    Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> getOldGoodsList(@QueryMap HashMap<String, String> data);

    // 旧货喜好
    @GET("zxapp/old/oldGoodsLike/v1/list.json")
    Call<JsonResultBase<List<OldGoodsDetialInfoVo>>> getOldGoodsLike(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 旧货车零件发布
     *
     * @param pGdData 请求的参数对像。个参数请参考API文档
     * @return
     */
    @POST("zxapp/old/oldCar/v1/add.json")
    Call<JsonResultBase> getOldCarsPublic(@Query("obj") String pGdData);

    /**
     * Despite the get prefix, this posts a new item. The whole record is carried in the obj query
     * parameter, which Retrofit percent-encodes, so a larger record makes a longer URL. It matches
     * getOldCarsPublic on the oldGoods path.
     */
    @POST("zxapp/old/oldGoods/v1/add.json")
    Call<JsonResultBase> getOldGoodsPublic(@Query("obj") String pGdData);

    /**
     * Overloads the Map-based getAttention. Java chooses between them by argument types, so
     * passing three Strings selects this GET to dynamic/attention/update. The other variant posts
     * to the country attention query path and returns CountryAttentionModel. This one returns a
     * raw JsonResultBase.
     */
    @GET("zxapp/dynamic/attention/v1/update.json")
    Call<JsonResultBase> getAttention(@Query("pUi") String pUi, @Query("pUd") String pUd, @Query("pTp") String pTp);

    /**
     * Creates an order from the obj string with a GET and returns OrderInfo. getGratuityOrderNum
     * and getShopOrderInfo follow the same pattern, so each caller gets the order data back in the
     * same shape.
     */
    @GET("zxapp/order/findMeOrder/v1/add.json")
    Call<JsonResultBase<OrderInfo>> getFindMeOrderNum(@Query("obj") String obj);

    /**
     * Pages through the special-price history for pSd. page is an int that is always sent, while
     * pageSize is a String. It returns AddSpecialPriceModel, the same item type used when adding a
     * special price.
     */
    @GET("zxapp/saleTime/saleTimeHistory/v1/list.json")
    Call<JsonResultBase<List<AddSpecialPriceModel>>> getHisetorySpecialPriceList(@Query("pSd") String pSd, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * The Java parameter pUi is sent under the query key userId. The path is the shopOrder search,
     * unlike getOrderDetial, which queries myOrder/search with the same three keys. Both return
     * OrderDetailModel.
     */
    @GET("zxapp/userCenter/shopOrder/v1/search.json")
    Call<JsonResultBase<OrderDetailModel>> getOrderDetailMessage(@Query("pOn") String pOn, @Query("pTp") String pTp, @Query("userId") String pUi);

    /**
     * 更新帖子的浏览数
     *
     * @param data
     * @return
     */
    @POST("zxapp/dynamic/lookNum/v1/update.json")
    Call<JsonResultBase> lookNum(@QueryMap HashMap<String, String> data);

    /**
     * 获取商家分类
     *
     * @return
     */
    @GET("zxapp/shop/shopClass/v1/list.json")
    Call<JsonResultBase<List<AllTypeModel>>> getAllType();

    /**
     * Takes no arguments and returns the same AllTypeModel list type as getAllType, but from the
     * group class path. getChildType then fetches children on the group sonClass path using a pId
     * value.
     */
    @GET("zxapp/group/class/v1/list.json")
    Call<JsonResultBase<List<AllTypeModel>>> getAllShopClass();

    /**
     * 订单打赏
     */
    @GET("zxapp/order/giveCostOrder/v1/add.json")
    Call<JsonResultBase<OrderInfo>> getGratuityOrderNum(@Query("obj") String obj);

    /**
     * The Java parameter is named obj but is sent as pSt, the same key that checkMemBerCard uses.
     * The response is a QRCodeModel, which getQRCodeState can later follow up by its own pId key.
     */
    @GET("zxapp/userCenter/qrCode/v1/add.json")
    Call<JsonResultBase<QRCodeModel>> getScanCode(@Query("pSt") String obj);

    /**
     * This GET has no parameters. The payload is a list of MeetFriendOrderModel, so any filtering
     * must happen on the server or in the caller.
     */
    @GET("zxapp/userCenter/userGoal/v1/query.json")
    Call<JsonResultBase<List<MeetFriendOrderModel>>> getFriendOrderInfo();

    /**
     * Updates a recruitment record via GET, with the whole record in obj, and returns a raw
     * JsonResultBase with no typed payload. updateJob changes only the pIs flag on the same kind
     * of record.
     */
    @GET("zxapp/userCenter/updateRecruitment/v1/update.json")
    Call<JsonResultBase> saveUpdateJobRecruitment(@Query("obj") String obj);

    /**
     * 频道类型
     */
    @POST("zxapp/group/sonClass/v1/list.json")
    Call<JsonResultBase<List<AllTypeModel>>> getChildType(@Query("pId") String obj);

    /**
     * 订商家
     */
    @GET("zxapp/order/groupOrder/v1/add.json")
    Call<JsonResultBase<OrderInfo>> getShopOrderInfo(@Query("obj") String obj);

    /**
     * 领优惠券列表
     *
     * @return
     */
    @GET("zxapp/ticket/shopTicket/v1/list.json")
    Call<JsonResultBase<List<CouponListModel>>> getCouponList(@QueryMap HashMap<String, String> params);

    /**
     * 优惠券详情
     *
     * @return
     */

    @POST("zxapp/ticket/userTicket/v1/list.json")
    Call<JsonResultBase<List<CouponListModel>>> getCouponsList(@QueryMap HashMap<String, String> data);

    /**
     * 获取返回的支付订单
     *
     * @return
     */
    @GET("zxapp/order/topOrder/v1/add.json")
    Call<JsonResultBase<OrderInfo>> getTopOrderInfo(@Query("pKd") int pKd, @Query("tType") int tType, @Query("pTi") String pTi, @Query("pUi") String pUi, @Query("pPc") String pPc);

    /**
     * 消息中心的查看消息是否已读
     *
     * @return
     */
    @GET("zxapp/message/systemState/v1/update.json")
    Call<JsonResultBase> isMessageRead(@Query("pUs") String pUs, @Query("pUi") Integer pUi);

    /**
     * 会员卡打折方式
     *
     * @return
     */
    @POST("zxapp/vip/vipQrCode/v1/check.json")
    Call<JsonResultBase> checkMemBerCard(@Query("pSt") String tType);

    /**
     * 加入会员
     *
     * @return
     */
    @POST("zxapp/vip/vipInfo/v1/save.json")
    Call<JsonResultBase> getAddMember(@Query("obj") String obj);

    /**
     * 下架优惠券
     *
     * @return
     */
    @POST("zxapp/userCenter/ticketOff/v1/edit.json")
    Call<JsonResultBase> getXiaJiaCoupon(@Query("pTd") String pTd, @Query("pUi") int pUi, @Query("pSd") String pSd);

    /**
     * 获取分享积分
     *
     * @return
     */
    @POST("zxapp/integral/share/v1/shareGetIntegral.json")
    Call<JsonResultBase<ShareIntegralModel>> getShareIntegral(@Query("pTp") int pTp, @Query("sKd") String sKd, @Query("pUi") int pUi);

    /**
     * 删除优惠券
     *
     * @return
     */
    @POST("zxapp/userCenter/ticket/v1/delete.json")
    Call<JsonResultBase> deleteCoupon(@Query("pId") String pId, @Query("pUi") int pUi);

    /**
     * 添加优惠券
     *
     * @return
     */
    @POST("zxapp/userCenter/ticket/v1/add.json")
    Call<JsonResultBase> getAddCoupon(@Query("obj") String obj);

    /**
     * 删除会员卡
     *
     * @return
     */
    @POST("zxapp/vip/vipInfo/v1/delete.json")
    Call<JsonResultBase> getDeleteMember(@Query("obj") String obj);

    /**
     * 会员卡下架
     *
     * @return
     */
    @POST("zxapp/vip/vipInfo/v1/edit.json")
    Call<JsonResultBase> getXiaJiaMember(@Query("obj") String obj);

    /**
     * 添加发货订单的列表数据
     *
     * @return
     */
    @POST("zxapp/userCenter/userDelevery/v1/add.json")
    Call<JsonResultBase> addDeliveryList(@Query("obj") String obj);

    /**
     * 编辑送货订单的列表数据
     *
     * @return
     */
    @POST("zxapp/userCenter/userDelevery/v1/edit.json")
    Call<JsonResultBase> editDeliveryList(@Query("obj") String obj);

    /**
     * 修改用户的密码
     *
     * @return
     */
    @GET("zxapp/user/updatePwd/v1/update.json")
    Call<JsonResultBase> modifyPwd(@Query("pUi") String pUi, @Query("pWd") String pWd, @Query("npWd") String npWd);

    /**
     * 上传错误日志的数据
     *
     * @return
     */
    @Multipart
    @POST("zxapp/userCenter/errorLog/v1/add.json")
    Call<JsonResultBase> upLoadErrorLog(@PartMap Map<String, RequestBody> data, @QueryMap HashMap<String, String> postData);

    /**
     * 添加特价
     *
     * @return
     */
    @POST("zxapp/userCenter/saleTime/v1/add.json")
    Call<JsonResultBase> getAddSpecialPrice(@Query("obj") String obj);

    /**
     * 下架特价
     *
     * @return
     */
    @POST("zxapp/userCenter/saleTimeOff/v1/edit.json")
    Call<JsonResultBase> getXiaJiaSpecialPrice(@Query("pId") String pId, @Query("pUi") int pUi, @Query("pSd") String pSd);

    /**
     * 获取配送
     *
     * @return
     */
    @GET("zxapp/distribution/shopDistribution/v1/list.json")
    Call<JsonResultBase<ShopDistributionListModel>> getDistributionList(@Query("pSd") String pSd);

    /**
     * 保存配送详情
     *
     * @return
     */
    @POST("zxapp/userCenter/delevery/v1/edit.json")
    Call<JsonResultBase> editDistribution(@Query("obj") String obj);

    /**
     * 保存获取赞赏的分期日期对像
     *
     * @return
     */
    @GET("zxapp/userCenter/balanceState/v1/list.json")
    Call<JsonResultBase<List<SettlementModel.SettlementListBean>>> getSettlementStateList(@QueryMap HashMap<String, String> data);

    /**
     * 获取保存获取赞赏的分期日期对像的详情
     *
     * @return
     */
    @GET("zxapp/userCenter/historic/v1/list.json")
    Call<JsonResultBase<List<SettlementHistoryModel>>> getSettlementHostoryList(@QueryMap HashMap<String, String> data);

    /**
     * 添加配送
     *
     * @return
     */
    @POST("zxapp/userCenter/delevery/v1/add.json")
    Call<JsonResultBase> getAddDistribution(@Query("obj") String obj);

    /**
     * 下架定定商品
     *
     * @return
     */
    @POST("zxapp/userCenter/delevery/v1/delete.json")
    Call<JsonResultBase> getXiaJiaDistribution(@Query("pId") String pId, @Query("pUi") String pUi, @Query("pSd") String pSd);

    /**
     * 保存赞赏详情
     *
     * @return
     */
    @GET("zxapp/userCenter/balance/v1/list.json")
    Call<JsonResultBase<SettlementModel>> getSettlementList(@QueryMap HashMap<String, String> data);

    /**
     * 保存赞赏详情
     *
     * @return
     */
    @GET("zxapp/userCenter/balance/v1/add.json")
    Call<JsonResultBase> commitSettlement(@QueryMap HashMap<String, String> data);

    /**
     * 获取自己的订单
     *
     * @return
     */
    @GET("zxapp/userCenter/myOrder/v1/list.json")
    Call<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>> getOrderList(@QueryMap HashMap<String, String> data);

    /**
     * 官方满赠状态检测
     *
     * @return
     */
    @POST("zxapp/group/praiseSeckill/v1/add.json")
    Call<JsonResultBase> getPraiseSeckill(@Query("pUi") String pUi, @Query("pSd") String pSd);

    /**
     * 0:待接单 1;已接单
     * ps:参数：
     * pOn:订单号
     * pDs:订单状态（0:待接单 1;已接单）
     *
     * @return
     */
    @POST("zxapp/cart/orderTaking/v1/edit.json")
    Call<JsonResultBase> isOrderTaking(@Query("pOn") String pOn, @Query("pDs") int pDs, @Query("userId") String userId);

    /**
     * The v1 shop query. It has the same signature and ShopQueryModel payload as
     * requestNewShopQuery, which targets v2. The caller picks the version by which method it
     * calls, so both must keep decoding into the same model.
     */
    @POST("zxapp/shop/shopQuery/v1/query.json")
    Call<JsonResultBase<ShopQueryModel>> requestShopQuery(@QueryMap Map<String, String> data);
    /**
     * The v2 variant of requestShopQuery, sharing its map-based parameters and its response type.
     */
    @POST("zxapp/shop/shopQuery/v2/query.json")
    Call<JsonResultBase<ShopQueryModel>> requestNewShopQuery(@QueryMap Map<String, String> data);

    /**
     * 商家优惠券
     *
     * @return
     */
    @POST("zxapp/shop/coupon/v1/list.json")
    Call<JsonResultBase<List<CouponsListModel>>> requestCouponList(@QueryMap Map<String, String> data);


    /**
     * 套餐列表
     *
     * @return
     */
    @POST("zxapp/shop/specials/v1/list.json")
    Call<JsonResultBase<ShopSpecialListModel>> requestShopSpecialsList(@QueryMap Map<String, String> data);

    /**
     * 商品列表
     *
     * @return
     */
    @POST("zxapp/shop/shopGood/v1/list.json")
    Call<JsonResultBase<ShopSpecialListModel>> requestShopGoodList(@QueryMap Map<String, String> data);

    /**
     * 配送列表
     *
     * @return
     */
    @POST("zxapp/shop/delevery/v1/list.json")
    Call<JsonResultBase<ShopSpecialListModel>> requestShopDeleverList(@QueryMap Map<String, String> data);

    /**
     * 多选商品
     *
     * @return
     */
    @POST("zxapp/shop/goods/v1/query.json")
    Call<JsonResultBase<ShopProductDetailsModel>> requestGoodsDetail(@Query("pGd") String pGd, @Query("userId") String pUi);

    /**
     * 商家会员
     *
     * @return
     */
    @POST("zxapp/vip/shopVipCard/v1/list.json")
    Call<JsonResultBase<List<ShopVipCard>>> requestShopVipCard(@QueryMap Map<String, String> andParams);

    /**
     * 酒店提交单 01
     *
     * @return
     */
    @POST("zxapp/order/ticketOrder/v1/add.json")
    Call<JsonResultBase<ProductOrderModel>> requestTicketOrder(@Query("obj") String obj);


    /**
     * 提交订单 0
     *
     * @return
     */
    @POST("zxapp/order/goodsOrder/v1/add.json")
    Call<JsonResultBase<ProductOrderModel>> requestProductOrder(@QueryMap Map<String, String> data);


    /**
     * 提交订单 0
     *
     * @return
     */
    @POST("zxapp/cart/shopCart/v1/add.json")
    Call<JsonResultBase<PreOrderShopCartModel>> preOrderShopCart(@Query("obj") String obj);

    /**
     * 余额支付
     *
     * @return
     */
    @POST("zxapp/payNotify/balancePay/v1/check.json")
    Call<JsonResultBase> balancePay(@Query("obj") String obj);

    /**
     * 获取酒店卡券使用订单
     *
     * @return
     */
    @POST("zxapp/order/ticketUseOrder/v1/add.json")
    Call<JsonResultBase<ProductOrderModel>> ticketUseOrder(@QueryMap Map<String, String> data);

    /**
     * 获取酒店卡券使用订单 ---- 确定使用
     *
     * @return
     */
    @POST("zxapp/cart/ticket/v1/update.json")
    Call<JsonResultBase<CouponUseModel>> ticket(@QueryMap Map<String, String> data);

    /**
     * 会员计划详情
     *
     * @return
     */
    @POST("zxapp/vip/userCardUsed/v1/update.json")
    Call<JsonResultBase<CouponUseModel>> userCardUsed(@QueryMap Map<String, String> data);

    /**
     * 获取特价的使用列表
     *
     * @return
     */
    @GET("zxapp/saleTime/shopSale/v1/list.json")
    Call<JsonResultBase<ShopSpecialPriceModel>> getSpecialPriceList(@Query("pSd") String pSd);

    /**
     * 特价详情
     *
     * @return
     */
    @POST("zxapp/ticket/ticketOrder/v1/query.json")
    Call<JsonResultBase<DisCountAndMemberModel>> getDisCountAndMemberDetail(@QueryMap Map<String, String> data);

    /**
     * 我的矩型
     *
     * @return
     */
    @GET("zxapp/userCenter/userCirde/v1/list.json")
    Call<JsonResultBase<List<AppUserCirdeVo>>> getUserCirdeList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 删除我的矩型
     *
     * @return
     */
    @GET("zxapp/userCenter/userCirde/v1/delete.json")
    Call<JsonResultBase<String>> deleteUserCirde(@Query("pId") String pId);

    /**
     * Shares the userOld list path with getReleaseOldGoodsList. That method sends pSd, page and
     * pageSize as Strings and decodes AppUserOldGoodsVo, while here all four are ints that are
     * always sent and items decode as MyReleaseListModel. The path alone does not tell which model
     * applies.
     */
    @GET("zxapp/userCenter/userOld/v1/list.json")
    Call<JsonResultBase<List<MyReleaseListModel>>> getReleaseOldCarList(@Query("pUi") int pUi, @Query("pSd") int pSd, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 商户---我的商品
     *
     * @return
     */
    @POST("zxapp/goods/shopGoods/list.json")
    Call<JsonResultBase<MyGoodsListModel>> getMyShopGoodsList(@Query("pSd") String pSd);


    /**
     * 订单使用
     *
     * @return
     */
    @GET("zxapp/userCenter/qrEdit/v1/update.json")
    Call<JsonResultBase> ordeuserUse(@Query("pOn") String pOn, @Query("pTp") int pTp, @Query("pSd") int pSd);


    /**
     * 订单使用前的查询
     *
     * @return
     */
    @GET("zxapp/userCenter/userPoll/v1/query.json")
    Call<JsonResultBase> queryOrderisUse(@Query("pOn") String pOn);

    /**
     * 自提订单确定使用
     *
     * @return
     */
    @POST("zxapp/cart/orderConfirmUse/v1/edit.json")
    Call<JsonResultBase> orderConfirmUse(@Query("pOn") String pOn);

    /**
     * 商家---我的商品---取消或分享商品
     *
     * @param pGd
     * @param pRd
     * @return
     */
    @POST("zxapp/userCenter/goodsHot/v1/edit.json")
    Call<JsonResultBase> goodsIsRecommend(@Query("pGd") String pGd, @Query("pRd") int pRd);

    /**
     * 商家---我的商品---商品下架
     *
     * @param pUi
     * @param pGd
     * @param pSd
     * @return
     */
    @POST("zxapp/userCenter/goodsOff/v1/edit.json")
    Call<JsonResultBase> goodsSoldOut(@Query("pUi") int pUi, @Query("pGd") String pGd, @Query("pSd") int pSd);


    /**
     * 售后记录
     *
     * @return
     */
    @POST("zxapp/refund/myOrderApplyback/v1/edit.json")
    Call<JsonResultBase> getOrderApplyback(@Query("pOn") String pOn, @Query("pTp") int pTp, @Query("pUi") int pUi);


    /**
     * 套餐下架
     *
     * @param pUi
     * @param pGd
     * @param pSd
     * @return
     */
    @POST("zxapp/userCenter/packageOff/v1/edit.json")
    Call<JsonResultBase> packageOff(@Query("pUi") int pUi, @Query("pGd") String pGd, @Query("pSd") int pSd);

    /**
     * 取消订单
     *
     * @param pOn
     * @param pTp
     * @return
     */
    @GET("zxapp/userCenter/removeOrder/v1/edit.json")
    Call<JsonResultBase> cancelOrder(@Query("pOn") String pOn, @Query("pTp") int pTp);


    /**
     * 商户---我的商品---是否推荐下拉框
     *
     * @param pGd
     * @return
     */
    @POST("zxapp/userCenter/goodsFlag/v1/query.json")
    Call<JsonResultBase<GoodsIsEditModel>> goodsisEdit(@Query("pGd") String pGd);

    /**
     * 用户提交提现申请
     *
     * @param obj
     * @return
     */
    @POST("zxapp/withdraw/withdrawApply/v1/add.json")
    Call<JsonResultBase> withdrawApply(@Query("obj") String obj);

    /**
     * 套餐---编辑---推荐去详情界面
     *
     * @param pPd
     * @return
     */
    @POST("zxapp/shop/goodsPackage/v1/query.json")
    Call<JsonResultBase<GoodsPackageEdModel>> getPackPageDetails(@Query("pPd") String pPd);

    /**
     * 套餐---套餐详情
     *
     * @param pPd
     * @return
     */
    @POST("zxapp/shop/goodsPackage/v1/query.json")
    Call<JsonResultBase<ProductPackageQuery>> requestPackPageDetails(@Query("pPd") String pPd);

    /**
     * 统计加积分
     *
     * @return
     */
    @POST("/zxapp/integral/goodsIntegral/v1/search.json")
    Call<JsonResultBase> getGoodsIntegralInfo(@Query("pOn") String obj);


    /**
     * 搜索券根据积分
     *
     * @return
     */
    @POST("zxapp/goods/goodsSearch/v1/list.json")
    Call<JsonResultBase<List<ProductPackageQuery.PackageListModel>>> getGoodsSearchList(@QueryMap Map<String, String> data);


    /**
     * pUi is a primitive int, so it is always present in the URL. The payload class is
     * loginIntegralModel.
     */
    @POST("zxapp/integral/integralDayRemind/v1/query.json")
    Call<JsonResultBase<loginIntegralModel>> getFirstLoginIngeral(@Query("pUi") int pUi);

    /**
     * 套餐是否推荐
     *
     * @param pGd 商品id
     * @return
     */
    @POST("zxapp/userCenter/packageHot/v1/edit.json")
    Call<JsonResultBase> packageIsRecommend(@Query("pGd") String pGd, @Query("pRd") int pRd);

    /**
     * 积分支付
     *
     * @param pOn 商品id
     * @return
     */
    @POST("zxapp/integral/integralPay/v1/insert.json")
    Call<JsonResultBase> payIntegral(@Query("pOn") String pOn);

    /**
     * 环境图片
     *
     * @return
     */
    @GET("zxapp/shop/shopPhoto/v1/list.json")
    Call<JsonResultBase<List<ShopPhotoModel>>> getShopPhoto(@Query("pSd") String pSd);

    /**
     * 订单提交打赏审核接口
     *
     * @param pKi 产品id
     * @return
     */
    @POST("zxapp/payNotify/vipCardPay/v1/check.json")
    Call<JsonResultBase> vipCardPay(@Query("obj") String pKi);

    /**
     * 个人转账前审核
     *
     * @return
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8;")
    @POST("zxapp/payNotify/vipCardTransfer/v1/check.json")
    Call<JsonResultBase> vipCardTransfer(@Field("obj") String pKi);

    /**
     * 领奖品---结束的商品列表
     *
     * @return
     */
    @POST("/zxapp/ticket/shopMoney/v1/list.json")
    Call<JsonResultBase<List<BusinessGetMoneyListModel>>> getBussinessMoneyList(@Query("pUi") String userId, @Query("page") int page, @Query("pageSize") String pageSize);


    /**
     * 提现明细
     *
     * @return
     */
    @POST("zxapp/withdraw/withdrawDetail/v1/query.json")
    Call<JsonResultBase<DepositModel>> withdrawDetail(@Query("pUi") int pUi);

    /**
     * 提现记录
     *
     * @return
     */
    @POST("zxapp/withdraw/withdrawRecord/v1/search.json")
    Call<JsonResultBase<WithdrawalsRecordModel>> withdrawalsRecord(@Query("pUi") int pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 用户添加银行卡
     *
     * @return
     */
    @POST("zxapp/bankCard/info/v1/add.json")
    Call<JsonResultBase> addBankCard(@Query("obj") String obj);

    /**
     * 用户根据银行卡支持列表
     *
     * @return
     */
    @POST("/zxapp/bankCard/supportBindBankList/v1/query.json")
    Call<JsonResultBase> getSupportBankList();

    /**
     * 查询是否绑定银行卡
     *
     * @return
     */
    @POST("zxapp/bankCard/isExistBindBankCard/v1/query.json")
    Call<JsonResultBase> isExistBindBankCard(@Query("pUi") String pUi);

    /**
     * 我的绑定银行卡信息
     *
     * @return
     */
    @POST("zxapp/bankCard/myBindBankCardInfo/v1/query.json")
    Call<JsonResultBase<MyBankCardInfo>> getMyBankCardInfo(@Query("pUi") String pUi);

    /**
     * 用户解绑银行卡
     *
     * @return
     */
    @POST("zxapp/bankCard/unBundingBankCard/v1/delete.json")
    Call<JsonResultBase> unBindBankCard(@Query("pId") String pId, @Query("tEl") String tEl, @Query("pSc") String pSc);


    /**
     * 验证银行卡支付
     *
     * @return
     */
    @GET("zxapp/unionpay/verifyAppData.json")
    Call<JsonResultBase> verifyUnionpayPay(@Query("obj") String obj);

    /**
     * 银联支付
     * @param orderId 订单id
     * @param userId 用户id
     * @param orderType 订单类型
     * @return
     */
    @GET("zxapp/unionpay/appConsume.json")
    Call<JsonResultBase> onUnionpayPay(@Query("orderId") String orderId,
                                       @Query("userId") String userId,
                                       @Query("txnAmt") String txnAmt,
                                       @Query("orderType") String orderType);
    /**
     * 申请修改旧货车零件数
     *
     * @return
     */
    @GET("/zxapp/userCenter/oldCar/v1/update.json")
    Call<JsonResultBase> modifyoldCar(@Query("obj") String obj);

    /**
     * 修改发布旧货
     * @param obj
     * @return
     */
    @FormUrlEncoded
    @POST("zxapp/userCenter/goods/v1/edit.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase> editGoods(@Field("obj") String obj);

    /**
     * 修改发布旧货 删除图片
     * @param obj
     * @return
     */
    @GET("zxapp/userCenter/goodsPhoto/v1/delete.json")
    Call<JsonResultBase> deleteEditGoods(@Query("pPd") int obj);

    /**
     * 获取关闭状态
     *
     * @return
     */
    @GET("zxapp/userCenter/isOpen/v1/update.json")
    Call<JsonResultBase> addResumeIsOpen(@Query("pRd") String resumeId, @Query("pIo") int flag);

    /**
     * 删除简历
     *
     * @return
     */
    @GET("zxapp/userCenter/jobResume/v1/delete.json")
    Call<JsonResultBase> deleteReume(@Query("pRd") String resumeId);

    /**
     * 修改简历
     *
     * @return
     */

    @POST("zxapp/userCenter/jobResume/v1/update.json")
    Call<JsonResultBase> edResume(@Query("obj") String obj);

    /**
     * 修改旧货
     *
     * @return
     */

    @GET("/zxapp/userCenter/oldGoods/v1/update.json")
    Call<JsonResultBase> edOldGoods(@Query("obj") String obj);

    /**
     * 查询是否有视频和活动
     * */
    @POST("zxapp/index/isExist/v1/query.json")
    Call<JsonResultBase<VideoIsExist>> videoIsExist(@Query("pUi") int pUi);

    /**
     * pUi is a boxed Integer, so a null value is left out of the query instead of causing a
     * failure. The response decodes into VideoEditModel.
     */
    @POST("zxapp/index/liveVideo/v1/query.json")
    Call<JsonResultBase<VideoEditModel>> liveVideoDetail(@Query("pUi") Integer pUi);

    /**
     * 设置视频状态
     * */
    @POST("zxapp/index/videoState/v1/edit.json")
    Call<JsonResultBase> settingVideoState(@Query("pLvd") String pLvd,@Query("pSd") Integer pSd);

    /**
     * The leading slash resolves this path from the host root. If the base URL ever carries a
     * path, this call drops it while sibling calls keep it. getCouponRightGoodsList,
     * getMemberRightGoodsList and getSpecialPriceRightGoodsList decode into the same
     * MyGoodsListModel.
     */
    @POST("/zxapp/distribution/goodsDistribution/v1/list.json")
    Call<JsonResultBase<MyGoodsListModel>> getDistributionRightGoodsList(@Query("pSd") String pSd);

    /**
     * 提交排序状态
     * */
    @POST("zxapp/userCenter/orderBy/v1/edit.json")
    Call<JsonResultBase> soreGoodsType(@Query("obj") String obj);

    /**
     * 添加分组
     * */
    @POST("zxapp/userCenter/goodsType/v1/add.json")
    Call<JsonResultBase> addGoodsType(@Query("obj") String obj);
    /**
     * 编辑分组
     * */
    @POST("zxapp/userCenter/goodsType/v1/edit.json")
    Call<JsonResultBase> editGoodsType(@Query("obj") String obj);
    /**
     * 删除分组
     * */
    @POST("zxapp/userCenter/goodsType/v1/delete.json")
    Call<JsonResultBase> deleteGoodsType(@Query("pId") int pId);

    /**
     * 添加分类
     * */
    @POST("zxapp/userCenter/goodsPackage/v1/add.json")
    Call<JsonResultBase> addGoodsPackage(@Query("obj") String obj);
    /**
     * 编辑分类
     * */
    @POST("zxapp/userCenter/goodsPackage/v1/edit.json")
    Call<JsonResultBase> editGoodsPackage(@Query("obj") String obj);
    /**
     * 删除分类
     * */
    @POST("zxapp/userCenter/goodsPackage/v1/delete.json")
    Call<JsonResultBase> deleteGoodsPackage(@Query("pUi") int pUi, @Query("pId") String pId);



    /**
     * 商家售后详情
     * */
    @POST("zxapp/refund/order/v1/businessOrderRefundInfo.json")
    Call<JsonResultBase<OrderDetailModel>>getBusinessOrderRefundInfo(@Query("pOn") String pOn,
                                                                        @Query("pTp") String pTp,
                                                                        @Query("userId") String userId);

    /**
     * 商家发布的商品列表
     * */
    @POST("zxapp/goods/goodsType/list.json")
    Call<JsonResultBase<List<MyGoodsListModel.GoodsListBean>>> getDiscountGoodsList(@Query("pTs") String pSd);
    /**
     * 出售中的商品列表
     * */
    @POST("/zxapp/goods/goodsFlag/list.json")
    Call<JsonResultBase<MyGoodsListModel>>getGoodsValidList(@Query("pSd") String pSd);
    /**
     * 特价商品列表
     * */
    @POST("/zxapp/saleTime/goods/v1/list.json")
    Call<JsonResultBase<MyGoodsListModel>>getSpecialPriceRightGoodsList(@Query("pSd") String pSd);

    /**
     * 提交售后的接口
     * */
    @POST("zxapp/refund/order/v1/applyOrderRefund.json")
    Call<JsonResultBase> getOrderReFund(@Query("pOt") int pOt,
                                                          @Query("pOn") String pOn,
                                                          @Query("pUi") int pUi,
                                                          @Query("pWd") String pWd);

    /**
     * 认领商家提交审核
     * */
    @POST("zxapp/shop/shopClaim/v1/add.json")
    Call<JsonResultBase> addShopClaim(@Query("obj") String obj);
    /**
     * 会员消费记录
     * */
    @POST("zxapp/vip/userCardUsed/v1/list.json")
    Call<JsonResultBase<List<MemberConsumeRecordModel>>> getMemberConsumeRecord(@QueryMap Map<String, String> params);
    /**
     * 订单列表搜索接口
     * */
    @GET("zxapp/userCenter/myOrder/v1/search.json")
    Call<JsonResultBase<OrderDetailModel>> getOrderDetial(@Query("pTp") String pTp, @Query("pOn") String pOn, @Query("userId") String userId);
    /**
     * 获取用户身份
     * */
    @GET("zxapp/user/userClass/v1/query.json")
    Call<JsonResultBase<List<UserInfo>>> changerUserType();

    /**
     * 添加售后来源类型和时间
     * */
    @POST("zxapp/refund/order/v1/businessOrderRefundHandle.json")
    Call<JsonResultBase> isRefund(@QueryMap Map<String, String> params);
    /**
     * 订单使用不可选接口
     * */
    @POST("zxapp/cart/distribution/v1/update.json")
    Call<JsonResultBase<DistributionModel>> distribution(@QueryMap Map<String, String> params);

    /**
     * 我的好友
     * */
    @POST("zxapp/userCenter/shareFriends/v1/query.json")
    Call<JsonResultBase<ShareCodeModel>> getShareFriendsList(@Query("uSc") String uSc, @Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * 取消关注达人
     * */
    @GET("zxapp/userCenter/userAttention/v1/delete.json")
    Call<JsonResultBase<String>> deleteBlackByPid(@Query("pAd") String pAd, @Query("pSd") String pSd);
    /**
     * 提交评论
     * */
    @FormUrlEncoded
    @POST("zxapp/goods/goodsComment/add.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase> addOrderGoodsEvaluate(@Field("obj") String obj);

    /**
     * Sends the record as the obj query parameter of a POST. By contrast, addOrderGoodsEvaluate
     * and the country comment call send obj as a form field in the body.
     */
    @POST("zxapp/shop/comment/v1/add.json")
    Call<JsonResultBase> addComment(@Query("obj") String obj);

    /**
     * Form-encoded: Retrofit puts obj into the request body and percent-encodes it. The declared
     * Content-Type header, including the UTF-8 charset, overrides the default form type. The
     * leading slash roots the path at the host. The reply is a list of
     * CountryCommentModel.CommentListBean.
     */
    @FormUrlEncoded
    @POST("/zxapp/country/comment/v1/add.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase<List<CountryCommentModel.CommentListBean>>> addCountryComment(@Field("obj") String obj);

    /**
     * Form-encoded like editGoods, which posts to the matching edit path. Keeping obj in the body
     * avoids putting a large record into the URL.
     */
    @FormUrlEncoded
    @POST("zxapp/userCenter/goods/v1/add.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase> addGoods(@Field("obj") String obj);

    /**
     * The record goes in the obj query parameter of a POST, and Retrofit sends an empty body. The
     * leading slash resolves the path from the host root.
     */
    @POST("/zxapp/house/houseInfo/v1/add.json")
    Call<JsonResultBase> addHouse(@Query("obj") String obj);

    /**
     * Adds a photo with a GET whose obj query parameter carries the record. deleteUserPhotoList
     * later removes entries by their pPd key.
     */
    @GET("/zxapp/userCenter/userPhoto/v1/add.json")
    Call<JsonResultBase> addMyPhoto(@Query("obj") String obj);

    /**
     * Adds a comment through a GET on the groupComment path. getShopGroupGoodsComment reads that
     * path's list.
     */
    @GET("zxapp/group/groupComment/v1/add.json")
    Call<JsonResultBase> addSaleComment(@Query("obj") String obj);

    /**
     * Adds a comment through a GET on the group comment path. getSeckillComment reads that path
     * back, but with POST.
     */
    @GET("zxapp/group/comment/v1/add.json")
    Call<JsonResultBase> addSeckillComment(@Query("obj") String obj);

    /**
     * Creates a shop from obj with a POST. editShop changes it later through the userShop edit
     * path.
     */
    @POST("zxapp/shop/shopInfo/v1/add.json")
    Call<JsonResultBase> addShop(@Query("obj") String obj);

    /**
     * Note the capital S in ShopGoods, matching deleteShopGoods, editShopGoods and
     * getShopGoodsList on the userCenter side. Other goods paths use lower case.
     */
    @POST("zxapp/userCenter/ShopGoods/v1/add.json")
    Call<JsonResultBase> addShopGoods(@Query("obj") String obj);

    /**
     * Submits an interview application as obj. getReleaseJobResumeRecordList lists those
     * applications, and deleteReumeRecord removes one by its int pAi.
     */
    @POST("zxapp/job/applyInterview/v1/add.json")
    Call<JsonResultBase> addSubmitResume(@Query("obj") String obj);

    /**
     * Sends dCo as a single query key in a POST with an empty body. The raw JsonResultBase carries
     * any status without a typed payload.
     */
    @POST("zxapp/user/deviceCode/v1/check.json")
    Call<JsonResultBase> checkDeviceToken(@Query("dCo") String dCo);

    /**
     * Lists collected items with int paging. collectTypeDetailList reuses this path and adds a
     * type key. Without type, the request is exactly this one.
     */
    @GET("zxapp/collect/commonColle/v1/list.json")
    Call<JsonResultBase<List<CollectionModel>>> collectAllList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A POST that removes one collected item by its pCd key. The list methods use pUi, so the pCd
     * value must come from an item in those lists.
     */
    @POST("zxapp/collect/commonColle/v1/delete.json")
    Call<JsonResultBase> collectAllListDelete(@Query("pCd") String pCd);

    /**
     * Lists the collection types for pUi. Each TypeNameModel names a type, which
     * collectTypeDetailList can then filter by, and collectPersonalTypeDelete removes by pTp.
     */
    @GET("zxapp/collect/colleType/v1/list.json")
    Call<JsonResultBase<List<TypeNameModel>>> collectPersonalType(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Deletes a whole collection type with a GET using pUi and pTp. Both keys are Strings, so null
     * values are left out of the query.
     */
    @GET("zxapp/collect/colleType/v1/delete.json")
    Call<JsonResultBase> collectPersonalTypeDelete(@Query("pUi") String pUi, @Query("pTp") String pTp);

    /**
     * Same path and paging as collectAllList plus type. A null type String is omitted, so null
     * makes this call identical to collectAllList.
     */
    @GET("zxapp/collect/commonColle/v1/list.json")
    Call<JsonResultBase<List<CollectionModel>>> collectTypeDetailList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type);

    @GET("zxapp/userCenter/feedback/v1/add.json")
    Call<JsonResultBase> commitFeedBack(@QueryMap HashMap<String, String> data);

    /**
     * Adds a collected item from the obj record. collectAllListDelete removes one by pCd.
     */
    @POST("zxapp/collect/commonColle/v1/add.json")
    Call<JsonResultBase> commonColle(@Query("obj") String obj);

    /**
     * The leading slash roots the path at the host. This removes one old-car photo by its pPd key,
     * while delOldCarInfo removes the record by pCd.
     */
    @GET("/zxapp/userCenter/oldCarPhoto/v1/delete.json")
    Call<JsonResultBase> delOldCarImg(@Query("pPd") String pPd);

    /**
     * Deletes an old-car record by pCd, the same key used by getOldCarDetail and
     * getReleaseOldCarDetail, so an identifier from either detail view works here.
     */
    @GET("/zxapp/userCenter/oldCar/v1/delete.json")
    Call<JsonResultBase> delOldCarInfo(@Query("pCd") String pCd);

    /**
     * The goods-side twin of delOldCarImg, removing one photo by pPd with the path rooted at the
     * host.
     */
    @GET("/zxapp/userCenter/oldGoodsPhoto/v1/delete.json")
    Call<JsonResultBase> delOldGoodsImg(@Query("pPd") String pPd);

    /**
     * Deletes an old-goods record by pGd, the key that getOldGoodsDetail and
     * getReleaseOldGoodsDetail also take.
     */
    @GET("/zxapp/userCenter/oldGoods/v1/delete.json")
    Call<JsonResultBase> delOldGoodsInfo(@Query("pGd") String pGd);

    /**
     * Removes one skill photo by pPd, with the path rooted at the host by the leading slash.
     */
    @GET("/zxapp/userCenter/skillPhoto/v1/delete.json")
    Call<JsonResultBase> delSkillImg(@Query("pPd") String pPd);

    /**
     * Deletes a circle comment by dcId. The country, country notice and news comment deletes use
     * the same key on their own paths, so the path decides which kind of comment is removed.
     */
    @POST("zxapp/dynamic/comment/v1/delete.json")
    Call<JsonResultBase> deleteCircleComment(@Query("dcId") String dcId);

    /**
     * Deletes a country comment by dcId with a POST. It pairs with addCountryComment.
     */
    @POST("zxapp/country/comment/v1/delete.json")
    Call<JsonResultBase> deleteCountryComment(@Query("dcId") String dcId);

    /**
     * Deletes a notice comment by dcId. It pairs with addCountryNoticeComment and
     * getCountryNoticeComment.
     */
    @POST("zxapp/country/afficheComment/v1/delete.json")
    Call<JsonResultBase> deleteCountryNoticeComment(@Query("dcId") String dcId);

    /**
     * Removes one delivery entry by pId. It is the delete counterpart of addDeliveryList and
     * editDeliveryList on the userDelevery paths.
     */
    @POST("zxapp/userCenter/userDelevery/v1/delete.json")
    Call<JsonResultBase> deleteDeliveryList(@Query("pId") String pId);

    /**
     * pUi is a primitive int and is always sent, while pGd is a String. Together they select the
     * goods record to delete on the userCenter goods path.
     */
    @POST("zxapp/userCenter/goods/v1/delete.json")
    Call<JsonResultBase> deleteGoods(@Query("pUi") int pUi, @Query("pGd") String pGd);

    /**
     * Removes one collected resume by pCd with a GET. getjobRecruitmentCollection lists the
     * entries this acts on.
     */
    @GET("zxapp/userCenter/jobCollecresume/v1/delete.json")
    Call<JsonResultBase> deleteJobCollection(@Query("pCd") String pCd);

    /**
     * Deletes a recruitment by pTd. updateJob and getReleaseJobRecruitmentDetail address the same
     * record by pTd.
     */
    @GET("zxapp/userCenter/jobRecruitment/v1/delete.json")
    Call<JsonResultBase> deleteJobRecruitment(@Query("pTd") String pTd);

    /**
     * Deletes a news comment by dcId with a POST. It is the counterpart of addNewsComment.
     */
    @POST("zxapp/news/newsComment/v1/delete.json")
    Call<JsonResultBase> deleteNewsComment(@Query("dcId") String dcId);

    /**
     * pTp and pKd are primitive ints and are always present, while pOn and pDo are Strings and are
     * omitted if null. cancelOrder uses pOn and pTp on a different path, so callers must pick the
     * right one.
     */
    @GET("zxapp/userCenter/order/v1/delete.json")
    Call<JsonResultBase> deleteOrder(@Query("pOn") String pOn, @Query("pTp") int pTp, @Query("pKd") int pKd, @Query("pDo") String pDo);

    @GET("zxapp/userCenter/resumePhoto/v1/delete.json")
    Call<JsonResultBase> deleteResumePic(@QueryMap HashMap<String, String> data);

    /**
     * pAi is a primitive int here, and the leading slash roots the path at the host. advertiseInfo
     * sends pAi as a String on an unrelated path.
     */
    @GET("/zxapp/userCenter/applyInterview/v1/delete.json")
    Call<JsonResultBase> deleteReumeRecord(@Query("pAi") int pAi);

    /**
     * Unlike the other comment deletes, this one uses GET. It still sends dcId and pairs with
     * addScenicComment.
     */
    @GET("zxapp/scenic/scenicComment/v1/delete.json")
    Call<JsonResultBase> deleteScenicComment(@Query("dcId") String dcId);

    /**
     * Deletes one goods record by pGd on the capital-S ShopGoods path used by addShopGoods and
     * editShopGoods.
     */
    @GET("zxapp/userCenter/ShopGoods/v1/delete.json")
    Call<JsonResultBase> deleteShopGoods(@Query("pGd") String pGd);

    /**
     * Deletes a user skill by pSd with a GET. updateSkills edits the same kind of record through
     * obj.
     */
    @GET("zxapp/userCenter/userSkill/v1/delete.json")
    Call<JsonResultBase> deleteSkill(@Query("pSd") String pSd);

    /**
     * pUi is a primitive int, so it is always present in the URL. getXiaJiaSpecialPrice takes the
     * same pId and pUi plus pSd on a different path.
     */
    @POST("zxapp/userCenter/saleTime/v1/delete.json")
    Call<JsonResultBase> deleteSpecialPrice(@Query("pId") String pId, @Query("pUi") int pUi);

    @POST("zxapp/cart/ticket/v1/del.json")
    Call<JsonResultBase> deleteTicket(@QueryMap Map<String, String> data);

    /**
     * Returns a String payload. pPd selects one photo from the AppUserPhotoVo list that
     * getUserPhotoList returns.
     */
    @GET("zxapp/userCenter/userPhoto/v1/delete.json")
    Call<JsonResultBase<String>> deleteUserPhotoList(@Query("pPd") String pPd);

    /**
     * Map-based like deleteTicket, on the vip card delete path. No typed payload comes back.
     */
    @POST("zxapp/vip/vipCard/v1/del.json")
    Call<JsonResultBase> deleteVipCard(@QueryMap Map<String, String> data);

    /**
     * Form-encoded edit with an explicit UTF-8 Content-Type, returning a String payload.
     * setPersonalData posts to the add path of the same countryVillager resource.
     */
    @FormUrlEncoded
    @POST("zxapp/userCenter/countryVillager/v1/edit.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase<String>> editPersonalData(@Field("obj") String obj);

    /**
     * Updates a shop from obj. It is the edit counterpart of addShop, and getShop reads the
     * result.
     */
    @POST("zxapp/userCenter/userShop/v1/edit.json")
    Call<JsonResultBase> editShop(@Query("obj") String obj);

    /**
     * Edits a goods record on the capital-S ShopGoods path. getShopGroupGoods reads it back by
     * pGd.
     */
    @POST("zxapp/userCenter/ShopGoods/v1/edit.json")
    Call<JsonResultBase> editShopGoods(@Query("obj") String obj);

    /**
     * pTp is a boxed Integer, so a null value is left out of the query and only obj is sent. The
     * path is the liveVideo add path, so one method serves both adding and editing, selected by
     * the arguments.
     */
    @POST("zxapp/index/liveVideo/v1/add.json")
    Call<JsonResultBase> editVideo(@Query("obj") String obj, @Query("pTp") Integer pTp);

    @POST("zxapp/userCenter/userShopVideo/v1/edit.json")
    Call<JsonResultBase> editvideoShop(@QueryMap HashMap<String, String> data);

    /**
     * Sends only tEl. updateForgotPwd and setPhonePassword then take the same tEl together with
     * pSc.
     */
    @POST("zxapp/user/forgotPwdSendSms/v1/check.json")
    Call<JsonResultBase> forgotPwdSendSms(@Query("tEl") String tEl);

    /**
     * page and pageSize are Strings here. getCircleCommentList has the identical signature on the
     * dynamic comment path, and both return CircleComment lists.
     */
    @GET("zxapp/userCenter/userCirdeMsg/v1/list.json")
    Call<JsonResultBase<List<CircleComment>>> getALLCircleCommentList(@Query("pUi") String pUi, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * ResponseBean is not imported, so it resolves from this package. The header tells the cache
     * that a stored response up to 640000 seconds old is acceptable: 640000 / 86400 is about 7.4
     * days. Whether a cached copy is used depends on the OkHttp client's cache.
     */
    @GET("zxapp/")
    @Headers("Cache-Control: max-age=640000")
    Call<ResponseBean> getApi(@Query("username") String username, @Query("pwd") String pwd);

    @GET("zxapp/")
    Call<ResponseBody> getApiString(@QueryMap HashMap<String, String> data);

    /**
     * Takes no parameters. The list of AreaInfoModel is returned as the server holds it.
     */
    @GET("zxapp/areal/areaInfo/v1/list.json")
    Call<JsonResultBase<List<AreaInfoModel>>> getArea();

    /**
     * Reads the userAttention list, which deleteBlackByPid later trims by pAd and pSd. Filters
     * come from the map.
     */
    @GET("zxapp/userCenter/userAttention/v1/list.json")
    Call<JsonResultBase<List<AppUserAttentionVo>>> getBlackList(@QueryMap HashMap<String, String> data);

    /**
     * Returns BusinessStateModel items, the same type as getBusinessOrderRefundList. Screens can
     * therefore share one item mapping for both lists.
     */
    @GET("zxapp/userCenter/myBusiness/v1/list.json")
    Call<JsonResultBase<List<BusinessStateModel>>> getBusinessDetail(@QueryMap HashMap<String, String> data);

    /**
     * A POST with its parameters in the URL and an empty body. Items decode as BusinessStateModel.
     */
    @POST("zxapp/refund/order/v1/businessOrderRefundList.json")
    Call<JsonResultBase<List<BusinessStateModel>>> getBusinessOrderRefundList(@QueryMap HashMap<String, String> data);

    /**
     * Same path as getBusinessOrderRefundInfo, which decodes the reply as OrderDetailModel. Here
     * it decodes as MerchantOrderDetailModel, so the two models must both fit the same response.
     */
    @POST("zxapp/refund/order/v1/businessOrderRefundInfo.json")
    Call<JsonResultBase<MerchantOrderDetailModel>> getBusinessRefundDetail(@Query("pOn") String pOn, @Query("pTp") String pTp, @Query("userId") String userId);

    /**
     * Has the same signature and payload as getALLCircleCommentList but reads the dynamic comment
     * list path.
     */
    @GET("zxapp/dynamic/comment/v1/list.json")
    Call<JsonResultBase<List<CircleComment>>> getCircleCommentList(@Query("pUi") String pUi, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * page is a primitive int, while pageSize and userId are Strings. getVideoReWord returns the
     * same ReWordModel items for videos using pLvd.
     */
    @POST("zxapp/dynamic/giveCost/v1/list.json")
    Call<JsonResultBase<List<ReWordModel>>> getCircleReWord(@Query("dId") String dId, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * The leading slash roots the path at the host. pOn and pIn are both Strings and are omitted
     * when null.
     */
    @POST("/zxapp/integral/count/v1/convertIntegral.json")
    Call<JsonResultBase<ConvertIntegralModel>> getConvertIntegral(@Query("pOn") String pOn, @Query("pIn") String pIn);

    /**
     * Takes no parameters and returns a list of CountryModel from the index path.
     */
    @GET("zxapp/index/country/v1/list.json")
    Call<JsonResultBase<List<CountryModel>>> getCountry();

    /**
     * Sends five keys: page is an int that is always present, and the other four are Strings.
     * addCountryComment and deleteCountryComment act on the same comments.
     */
    @GET("zxapp/country/comment/v1/list.json")
    Call<JsonResultBase<List<CountryCommentModel>>> getCountryCommentList(@Query("pKd") String pKd, @Query("pCp") String pCp, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * The leading slash roots the path at the host. The reply is MyGoodsListModel, as for the
     * other right-goods lists.
     */
    @POST("/zxapp/ticket/ticketGoods/v1/list.json")
    Call<JsonResultBase<MyGoodsListModel>> getCouponRightGoodsList(@Query("pTd") String pTd);

    /**
     * pOt is a primitive int and is always sent. pOn names the order whose card or ticket detail
     * comes back as DiscountCardModel.
     */
    @POST("zxapp/userCenter/myVipAndTicketOrder/v1/query.json")
    Call<JsonResultBase<DiscountCardModel>> getDiscountCardDetail(@Query("pOn") String pOn, @Query("pOt") int pOt);

    /**
     * All filters are in the map. Items decode as FindListModel.
     */
    @GET("zxapp/dynamic/findList/v1/list.json")
    Call<JsonResultBase<List<FindListModel>>> getFindListMsg(@QueryMap HashMap<String, String> data);

    /**
     * A POST with pSd in the query. getSpecialPriceGoodsTypeList returns the same
     * GoodsClassifyModel for the special-price section.
     */
    @POST("zxapp/shop/goodsType/v1/list.json")
    Call<JsonResultBase<List<GoodsClassifyModel>>> getGoodsTypeList(@Query("pSd") String pSd);

    /**
     * Same path as getCountryNewsList, but with fixed keys instead of a map. A map-based call
     * without page, pageSize or pUi sends fewer keys than this one.
     */
    @POST("zxapp/country/indexNews/v1/list.json")
    Call<JsonResultBase<List<CountryNoticeModel>>> getHomeCountryInfoList(@Query("page") int page, @Query("pageSize") String pageSize, @Query("pUi") String pUi);

    /**
     * The house-side twin of getJobLike. Paging is passed as Strings.
     */
    @GET("zxapp/house/like/v1/list.json")
    Call<JsonResultBase<List<HouseReferModel>>> getHouseLike(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Lists member-card goods by vIi. The leading slash roots the path at the host.
     */
    @POST("/zxapp/vip/vipGoods/v1/list.json")
    Call<JsonResultBase<MyGoodsListModel>> getMemberRightGoodsList(@Query("vIi") String vIi);

    /**
     * The Java pUi-style identity is sent under the key userId. The reply is
     * MerchantOrderDetailModel.
     */
    @POST("zxapp/cart/cartOrder/v1/query.json")
    Call<JsonResultBase<MerchantOrderDetailModel>> getMerchantOrderDetail(@Query("pOn") String pOn, @Query("userId") String userId);

    /**
     * Reads counts for pUi. getMySystemMessage lists the items behind those counts, and
     * isMessageRead changes them.
     */
    @GET("zxapp/message/userSystemCount/v1/query.json")
    Call<JsonResultBase<MessageCount>> getMessageCount(@Query("pUi") String pUi);

    /**
     * A map-based POST whose result is a single MyIntegralModel rather than a list.
     */
    @POST("zxapp/integral/myIntegral/v1/list.json")
    Call<JsonResultBase<MyIntegralModel>> getMyIntegralList(@QueryMap HashMap<String, String> data);

    /**
     * Uses the same parameter style as requestMemberList but a different path, and the items
     * likewise decode as MemberListModel.
     */
    @POST("zxapp/vip/cardUser/v1/list.json")
    Call<JsonResultBase<List<MemberListModel>>> getMyMemberList(@QueryMap HashMap<String, String> data);

    @POST("zxapp/refund/order/v1/myOrderRefundList.json")
    Call<JsonResultBase<List<OrderInfoModel.OrderInfoListBean>>> getMyOrderRefundList(@QueryMap HashMap<String, Integer> data);

    /**
     * Overloads the map-based getMySkillList. Java picks this variant when called with a String,
     * an int and a String.
     */
    @GET("zxapp/userCenter/userSkill/v1/list.json")
    Call<JsonResultBase<List<AppUserSkillVo>>> getMySkillList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * The map overload of getMySkillList. It posts to the findme path and decodes MySkillModel.
     */
    @POST("zxapp/findme/mySkill/v1/list.json")
    Call<JsonResultBase<List<MySkillModel>>> getMySkillList(@QueryMap HashMap<String, String> data);

    /**
     * Returns a list of MySkillsModel for pUi from the findMeInit path.
     */
    @GET("zxapp/dynamic/findMeInit/v1/query.json")
    Call<JsonResultBase<List<MySkillsModel>>> getMySkills(@Query("pUi") String pUi);

    /**
     * Reads the evaluations of order pOn. addOrderGoodsEvaluate posts to the related goodsComment
     * add path.
     */
    @POST("zxapp/goods/goodsComment/list.json")
    Call<JsonResultBase<List<OrderEvaluateModel>>> getOrderEvaluateList(@Query("pOn") String pOn);

    /**
     * Has the same form as getPraiseSeckill but on the praiseGroup path, keyed by pGd instead of
     * pSd.
     */
    @POST("zxapp/group/praiseGroup/v1/add.json")
    Call<JsonResultBase> getPraiseGroup(@Query("pUi") String pUi, @Query("pGd") String pGd);

    /**
     * Takes only pOn. getPurchaserRefundDetail returns the same NormalGoodsModel for the refund
     * view and also sends userId.
     */
    @POST("zxapp/userCenter/myShopOrder/v1/query.json")
    Call<JsonResultBase<NormalGoodsModel>> getPurchaserGoodsDetails(@Query("pOn") String pOn);

    /**
     * Returns NormalGoodsModel for the refund side, sending pOn and userId as query keys.
     */
    @POST("zxapp/refund/order/v1/myOrderRefundInfo.json")
    Call<JsonResultBase<NormalGoodsModel>> getPurchaserRefundDetail(@Query("pOn") String pOn, @Query("userId") String userId);

    /**
     * Reads one published house by pHd, the same key that getSearchHouse and deleteHouse use.
     */
    @GET("zxapp/userCenter/userHouse/v1/query.json")
    Call<JsonResultBase<UserHouseInfoVo>> getReleaseHouseDetail(@Query("pHd") String pHd);

    /**
     * Paging is passed as Strings. Items are UserPublishHouseVo, each of which feeds
     * getReleaseHouseDetail through its pHd key.
     */
    @GET("zxapp/userCenter/pulishHouse/v1/list.json")
    Call<JsonResultBase<List<UserPublishHouseVo>>> getReleaseHouseList(@Query("pUi") String pUi, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Same path as getSearchJobRecruitment but without userId, and decoded as
     * JobRecruitmentSearchVo instead of SearchJobRecruitmentModel.
     */
    @GET("zxapp/job/jobRecruitment/v1/query.json")
    Call<JsonResultBase<JobRecruitmentSearchVo>> getReleaseJobRecruitmentDetail(@Query("pTd") String pTd);

    /**
     * page and pageSize are primitive ints here and are always sent.
     */
    @GET("zxapp/userCenter/jobRecruitment/v1/list.json")
    Call<JsonResultBase<List<UserJobRecruitmentVo>>> getReleaseJobRecruitmentList(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Reads one resume by pRd. deleteReume and addResumeIsOpen use the same key.
     */
    @GET("zxapp/userCenter/jobResume/v1/query.json")
    Call<JsonResultBase<AppUserJobResumeSearchVo>> getReleaseJobResumeDetail(@Query("pRd") String pRd);

    /**
     * pUi is a primitive int and is the only key, so the whole list comes back with no paging.
     */
    @GET("zxapp/userCenter/jobResume/v1/list.json")
    Call<JsonResultBase<List<AppUserJobResumeVo>>> getReleaseJobResumeList(@Query("pUi") int pUi);

    /**
     * All four keys are Strings. pRd narrows the applications to one resume, and a null value
     * removes that filter from the URL.
     */
    @GET("zxapp/userCenter/applyInterview/v1/list.json")
    Call<JsonResultBase<List<UserJobApplyInterviewVo>>> getReleaseJobResumeRecordList(@Query("pUi") String pUi, @Query("pRd") String pRd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Reads the detail of a published old car, keyed by pCd, as AppUserOldCarSearchVo.
     */
    @GET("zxapp/userCenter/oldCar/v1/query.json")
    Call<JsonResultBase<AppUserOldCarSearchVo>> getReleaseOldCarDetail(@Query("pCd") String pCd);

    /**
     * Reads the detail of published old goods, keyed by pGd, as AppUserOldGoodsSearchVo.
     */
    @GET("zxapp/userCenter/oldGoods/v1/query.json")
    Call<JsonResultBase<AppUserOldGoodsSearchVo>> getReleaseOldGoodsDetail(@Query("pGd") String pGd);

    /**
     * Shares its path with getReleaseOldCarList. This variant sends pSd and the paging values as
     * Strings and decodes AppUserOldGoodsVo items.
     */
    @GET("zxapp/userCenter/userOld/v1/list.json")
    Call<JsonResultBase<List<AppUserOldGoodsVo>>> getReleaseOldGoodsList(@Query("pUi") int pUi, @Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * The report is sent as a GET with every field from the map in the query string.
     */
    @GET("zxapp/dynamic/report/v1/save.json")
    Call<JsonResultBase> getReportMsg(@QueryMap HashMap<String, String> data);

    /**
     * Returns an RxJava 1 Observable. The Retrofit instance needs an RxJava call adapter factory,
     * or Retrofit throws IllegalArgumentException when the method is first used. The body stays
     * raw.
     */
    @GET("zxapp/")
    Observable<ResponseBody> getRxApiString(@QueryMap Map<String, String> data);

    /**
     * Takes no parameters. It returns the SeckillModel list from the index path.
     */
    @GET("zxapp/index/seckill/v1/list.json")
    Call<JsonResultBase<List<SeckillModel>>> getSeckill();

    /**
     * Reads a list through POST, with every key in the URL. addSeckillComment writes to the same
     * group comment path family.
     */
    @POST("zxapp/group/comment/v1/list.json")
    Call<JsonResultBase<List<SeckillCommentModel>>> getSeckillComment(@Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * Paging ints are always sent. pTd selects the recruitment whose received resumes are listed.
     */
    @GET("zxapp/userCenter/searchResume/v1/list.json")
    Call<JsonResultBase<List<ReceiveResumeData>>> getSendResumeList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("pTd") String pTd);

    /**
     * pUi is a primitive int. The payload is generic: UserShopVo parameterised with PhotoVo, the
     * same type the image uploads return.
     */
    @GET("zxapp/userCenter/userShop/v1/query.json")
    Call<JsonResultBase<UserShopVo<PhotoVo>>> getShop(@Query("pUi") int pUi);

    /**
     * Four String keys. pRd is omitted when null, so that filter is optional.
     */
    @GET("zxapp/shop/shopGoods/v1/list.json")
    Call<JsonResultBase<List<ShopAllGoodsModel>>> getShopAllGoods(@Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String pageSize, @Query("pRd") String pRd);

    /**
     * pTt is a boxed Long, so null leaves it out of the request.
     */
    @GET("zxapp/group/shopClass/v1/list.json")
    Call<JsonResultBase<List<ShopClassModel>>> getShopClass(@Query("pTt") Long pTt);

    /**
     * Same path as getShopClassS, but decoded as ShopClassesModel rather than ShopClass.
     */
    @GET("zxapp/shop/shopClasses/v1/list.json")
    Call<JsonResultBase<List<ShopClassesModel>>> getShopClassInfo(@Query("pId") String pId);

    /**
     * All keys are Strings, including page. The caller formats the page numbers.
     */
    @GET("zxapp/shop/shopComment/v1/list.json")
    Call<JsonResultBase<List<ShopCommentModel>>> getShopComment(@Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * Reads a group goods record by pGd and decodes it as ShopGoodDetialModel.
     */
    @GET("zxapp/group/shopGroup/v1/query.json")
    Call<JsonResultBase<ShopGoodDetialModel>> getShopGoodsDetail(@Query("pGd") String pGd);

    /**
     * Adds userId to pGd. The reply is ShopGoodsSearchVo.
     */
    @GET("zxapp/shop/shopGoods/v1/query.json")
    Call<JsonResultBase<ShopGoodsSearchVo>> getShopGoodsDetails(@Query("pGd") String pGd, @Query("userId") String userId);

    /**
     * Overloads the map-based getShopGoodsList, with a different path and item type. Java resolves
     * the call by its argument list.
     */
    @GET("zxapp/userCenter/ShopGoods/v1/list.json")
    Call<JsonResultBase<List<AppUserShopGoodsVo>>> getShopGoodsList(@Query("pSd") String pSd, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * The map overload reads group shopGoods as ShopGoodsListModel items.
     */
    @GET("zxapp/group/shopGoods/v1/list.json")
    Call<JsonResultBase<List<ShopGoodsListModel>>> getShopGoodsList(@QueryMap HashMap<String, String> data);

    /**
     * Returns AppUserShopGoodsSearchVo parameterised with AppUserShopGoodsPhotoVo.
     * getUserGoodsDetail uses the same outer type with PhotoVo.
     */
    @GET("zxapp/userCenter/ShopGoods/v1/query.json")
    Call<JsonResultBase<AppUserShopGoodsSearchVo<AppUserShopGoodsPhotoVo>>> getShopGroupGoods(@Query("pGd") String pGd);

    /**
     * Four String keys. This reads the list that addSaleComment writes to.
     */
    @GET("zxapp/group/groupComment/v1/list.json")
    Call<JsonResultBase<List<ShopGroupGoodsCommenetVo>>> getShopGroupGoodsComment(@Query("pGd") String pGd, @Query("page") String page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * pTt is a boxed Long and is omitted when null. page is a primitive int.
     */
    @GET("zxapp/scenic/scenicArea/v1/list.json")
    Call<JsonResultBase<List<ScenicAreaModel>>> getShopScenicArea(@Query("pTt") Long pTt, @Query("page") int page, @Query("pageSize") String pageSize);

    /**
     * All filters are in the map. Items decode as ShopTradeSearchModel.
     */
    @GET("zxapp/shop/shopTradeinfo/v1/list.json")
    Call<JsonResultBase<List<ShopTradeSearchModel>>> getShopTradeSarch(@QueryMap HashMap<String, String> data);

    /**
     * A map-based POST on the findme path. Items decode as MySkillAskModel.
     */
    @POST("zxapp/findme/findMe/v1/list.json")
    Call<JsonResultBase<List<MySkillAskModel>>> getSkillASKList(@QueryMap HashMap<String, String> data);

    /**
     * The special-price counterpart of getGoodsTypeList, with the same pSd key and
     * GoodsClassifyModel type.
     */
    @POST("zxapp/saleTime/goodsType/v1/list.json")
    Call<JsonResultBase<List<GoodsClassifyModel>>> getSpecialPriceGoodsTypeList(@Query("pSd") String pSd);

    /**
     * Takes no parameters. The supply types are the ones used by house listings.
     */
    @GET("zxapp/house/supplyType/v1/list.json")
    Call<JsonResultBase<List<SupplyTypeModel>>> getSupplyType();

    /**
     * A GET with no parameters that returns UserInfo from the custom path.
     */
    @GET("zxapp/userCenter/custom/v1/query.json")
    Call<JsonResultBase<UserInfo>> getTelePhone();

    /**
     * pTp is a primitive int, so it is always sent.
     */
    @GET("zxapp/house/topInfo/v1/list.json")
    Call<JsonResultBase<List<TopInfoVo>>> getTopInfo(@Query("pTp") int pTp);

    /**
     * Same path as requestGoodsDetail, but adds pTp and decodes into AppUserShopGoodsSearchVo with
     * PhotoVo.
     */
    @POST("zxapp/shop/goods/v1/query.json")
    Call<JsonResultBase<AppUserShopGoodsSearchVo<PhotoVo>>> getUserGoodsDetail(@Query("pGd") String pGd, @Query("pTp") int pTp, @Query("userId") String userId);

    /**
     * Has the same keys as getUserInfo but reads the info path.
     */
    @GET("zxapp/userCenter/info/v1/query.json")
    Call<JsonResultBase<UserInfo>> getUserInfoMessage(@Query("pUi") String pUi, @Query("pDt") String pDt);

    /**
     * Lists the photos for pUi. deleteUserPhotoList removes one by pPd.
     */
    @GET("zxapp/userCenter/userPhoto/v1/list.json")
    Call<JsonResultBase<List<AppUserPhotoVo>>> getUserPhotoList(@Query("pUi") String pUi);

    /**
     * Identifies the video by pLvd. Paging and userId follow the same pattern as getCircleReWord.
     */
    @POST("zxapp/index/giveCost/v1/list.json")
    Call<JsonResultBase<List<ReWordModel>>> getVideoReWord(@Query("pLvd") String pLvd, @Query("page") int page, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /**
     * A POST with no parameters. Items decode as ShopClass.
     */
    @POST("zxapp/index/videoClass/v1/list.json")
    Call<JsonResultBase<List<ShopClass>>> getVideoTypeList();

    /**
     * Map-based. The items are MyMemberListModel.
     */
    @POST("zxapp/vip/vipUserCard/v1/list.json")
    Call<JsonResultBase<List<MyMemberListModel>>> getVipCardList(@QueryMap Map<String, String> data);

    /**
     * Returns a single WalletModel for pUi.
     */
    @GET("zxapp/userCenter/myPurse/v1/list.json")
    Call<JsonResultBase<WalletModel>> getWalletBalance(@Query("pUi") String pUi);

    /**
     * Paging ints are always sent. deleteJobCollection removes one entry by pCd.
     */
    @GET("zxapp/userCenter/jobCollecresume/v1/list.json")
    Call<JsonResultBase<List<AppUserJobCollecresumeVo>>> getjobRecruitmentCollection(@Query("pUi") String pUi, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The code is sent as uSc, the same key that getShareFriendsList takes.
     */
    @POST("zxapp/user/shareCode/v1/check.json")
    Call<JsonResultBase> invitationCodeIsValid(@Query("uSc") String uSc);

    @POST("zxapp/")
    Call<ResponseBean> postApi(@Body RequestBean body);

    /**
     * The same request as postApi, but it returns the raw ResponseBody, which the caller must
     * close.
     */
    @POST("zxapp/")
    Call<ResponseBody> postApiString(@Body RequestBean body);

    /**
     * Returns an RxJava 1 Observable, which needs the RxJava call adapter. The reply is decoded as
     * ResponseBean.
     */
    @POST("zxapp/")
    Observable<ResponseBean> postRxApiString(@Body RequestBean body);

    /**
     * Map-based. Items decode as ShopDeliveryModel.
     */
    @POST("zxapp/distribution/distributionUser/v1/list.json")
    Call<JsonResultBase<List<ShopDeliveryModel>>> requestDistributionUseList(@QueryMap Map<String, String> data);

    /**
     * Returns ProductOrderModel, like the ticket and goods order calls.
     */
    @POST("zxapp/order/vipOrder/v1/add.json")
    Call<JsonResultBase<ProductOrderModel>> requestVipOrder(@QueryMap Map<String, String> data);

    /**
     * The leading slash roots the path at the host. This is a GET whose map entries all become
     * query parameters.
     */
    @GET("/zxapp/country/specialtyTitle/v1/list.json")
    Call<JsonResultBase<List<SpecialtyModel>>> searchSpecialtyList(@QueryMap Map<String, String> data);

    /**
     * Form-encoded with the UTF-8 charset header. It adds the record that editPersonalData later
     * changes.
     */
    @FormUrlEncoded
    @POST("zxapp/userCenter/countryVillager/v1/add.json")
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8;"})
    Call<JsonResultBase<String>> setPersonalData(@Field("obj") String obj);

    /**
     * Sends tEl, npWd and pSc in the URL of a POST with an empty body.
     */
    @POST("zxapp/user/telphonePwd/v1/update.json")
    Call<JsonResultBase> setPhonePassword(@Query("tEl") String tEl, @Query("npWd") String npWd, @Query("pSc") String pSc);

    /**
     * Map-based. The reply is a list of TicketVo.
     */
    @POST("zxapp/cart/ticketUser/v1/list.json")
    Call<JsonResultBase<List<TicketVo>>> ticketUser(@QueryMap Map<String, String> data);

    /**
     * Despite its name, this posts obj to a query path. It returns UserInfoDetail.
     */
    @POST("zxapp/userCenter/data/v1/query.json")
    Call<JsonResultBase<UserInfoDetail>> updateUserInfo(@Query("obj") String obj);

    /**
     * Uses the same path as getCouponsList, but calls query instead of list and returns a single
     * TicketQueryVo.
     */
    @POST("zxapp/ticket/userTicket/v1/query.json")
    Call<JsonResultBase<TicketQueryVo>> userTicket(@Query("pTd") String pTd, @Query("pUi") String pUi);

}
