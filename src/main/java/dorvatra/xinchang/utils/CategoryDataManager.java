/*
 * Fetches category lists from the server (areas, used-car and used-goods classes, house types,
 * house supply types, job and shop classes with their children, towns and streets) and reports
 * them through onCateGoryDataCallBack. Every public method follows the same path. It checks the
 * network with Tools.CheckNetworkState and fails at once with a fixed message if the check fails.
 * Otherwise it calls onStart, enqueues the Retrofit call and, inside MyCallBack, treats code 200
 * with data that passes NotNull.isNotNull as success. Most results are mapped into
 * ListSelectItemModel id/value pairs, while getHouseSupplyType hands back the server models
 * unchanged. Only the area method uses DemoDBManager, reading stored rows when asked and saving
 * fresh ones.
 */
package dorvatra.xinchang.utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.country.per_information.edit_information.model.CountryStreetModels;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AreaInfoModel;
import dorvatra.xinchang.model.HouseTypeModel;
import dorvatra.xinchang.model.JobClass;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.OldCarClassInfoVo;
import dorvatra.xinchang.model.OldGoodsClassInfoVo;
import dorvatra.xinchang.model.ShopClass;
import dorvatra.xinchang.model.SupplyTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;

/**
 * 获取分类数据
 */
public class CategoryDataManager {


    /**
     * Used as a raw type by every method here, so T is never checked. onResult receives a
     * List<ListSelectItemModel> from most methods and a List<SupplyTypeModel> from
     * getHouseSupplyType. A caller must not assume onStart comes before onFail, because the
     * offline branch calls onFail without onStart.
     */
    public interface onCateGoryDataCallBack<T> {

        /**
         * Fired only on the branch that actually sends a request, just before or around building
         * the call.
         */
        void onStart();//开始请求

        void onResult(T data);//请求成功

        /**
         * The message is either a fixed text from this class, the server's getMessage() for a
         * non-200 code, or whatever MyCallBack hands to onFailure.
         */
        void onFail(String message);//请求失败
    }


    /**
     * 获取本地区域数据
     *
     * @param isCache  是否需要获取缓存
     */
    public static void getCategoryAreaData(boolean isCache, onCateGoryDataCallBack callBack) {
        // This branch does not return. After onResult or onFail here, execution falls through to
        // the network request below, so with isCache true the callback can be invoked twice: first
        // with the stored rows, then with the server result or a network failure.
        if (isCache) {//进行获取数据库数据
            List<AreaInfoModel> infoModels = DemoDBManager.getInstance().getAreaInfoList();
            // When the stored list does not pass NotNull.isNotNull, the caller gets an onFail here
            // but the request below is still attempted.
            if (NotNull.isNotNull(infoModels)) {
                List<ListSelectItemModel> classification = new ArrayList<>();
                // Each AreaInfoModel becomes one item with areaId as id and areaName as value, in
                // the order the database returned them.
                for (AreaInfoModel info : infoModels) {
                    ListSelectItemModel model = new ListSelectItemModel();
                    model.setId(info.getAreaId());
                    model.setValue(info.getAreaName());
                    classification.add(model);
                }
                callBack.onResult(classification);
            } else {
                callBack.onFail("无区域信息");
            }
        }

        // Offline with isCache true, the caller sees the cached onResult (or onFail) followed by
        // this network onFail.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            Call<JsonResultBase<List<AreaInfoModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getArea();
            call.enqueue(new MyCallBack<JsonResultBase<List<AreaInfoModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<AreaInfoModel>> listJsonResultBase) {
                    // Only code 200 counts as success; any other code passes the server's own
                    // message to onFail unchanged.
                    if (listJsonResultBase.getCode() == 200) {
                        // The data is saved before the mapped list is delivered, so the write to
                        // DemoDBManager happens no matter what the caller does in onResult.
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            // Kept for the area filters of the search screens, which read the table.
                            DemoDBManager.getInstance().saveAreaInfoList(listJsonResultBase.getData());
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            // Same areaId/areaName mapping as the cache branch, so cached and
                            // fresh results give items in the same shape.
                            for (AreaInfoModel info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                model.setId(info.getAreaId());
                                model.setValue(info.getAreaName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            callBack.onFail("无区域信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    // Transport-level failures reach the caller only through this path, with
                    // MyCallBack's text as the message.
                    callBack.onFail(info);
                }
            });
        }
    }

    /**
     * 获取旧车分类信息
     */
    public static void getOldCarCategoryData(onCateGoryDataCallBack callBack) {
        // Same offline rule as every other method: onFail with the network message, no onStart, no
        // request.
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            // Here the call is built before onStart fires, unlike the other methods. Nothing is
            // sent until enqueue, so the caller still sees onStart before any result.
            Call<JsonResultBase<List<OldCarClassInfoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllOldCar();

            callBack.onStart();
            call.enqueue(new MyCallBack<JsonResultBase<List<OldCarClassInfoVo>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<OldCarClassInfoVo>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            // oldCarClassId becomes the item id and className the label.
                            for (OldCarClassInfoVo infoVo : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                model.setId(infoVo.getOldCarClassId());
                                model.setValue(infoVo.getClassName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // Reached when the server answers 200 but the data fails
                            // NotNull.isNotNull.
                            callBack.onFail("无类别信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }

    /**
     * 获取二手物品类别
     */
    public static void getOldGoodsClass(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            Call<JsonResultBase<List<OldGoodsClassInfoVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllOldGoods();
            call.enqueue(new MyCallBack<JsonResultBase<List<OldGoodsClassInfoVo>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<OldGoodsClassInfoVo>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            // oldClassId becomes the item id and className the label.
                            for (OldGoodsClassInfoVo info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                model.setId(info.getOldClassId());
                                model.setValue(info.getClassName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data is reported as a failure, not as
                            // an empty result.
                            callBack.onFail("无商品分类信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }

    /**
     * 获取房产类型
     */
    public static void getHouseClass(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            Call<JsonResultBase<List<HouseTypeModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getHouseType();
            call.enqueue(new MyCallBack<JsonResultBase<List<HouseTypeModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<HouseTypeModel>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            // houseTypeId becomes the item id and houseTypeName the label.
                            for (HouseTypeModel info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                model.setId(info.getHouseTypeId());
                                model.setValue(info.getHouseTypeName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data is reported through onFail with
                            // this fixed text.
                            callBack.onFail("无房产类型");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }


    /**
     * 获取房产供需类型
     */
    public static void getHouseSupplyType(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            Call<JsonResultBase<List<SupplyTypeModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getSupplyType();
            call.enqueue(new MyCallBack<JsonResultBase<List<SupplyTypeModel>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<SupplyTypeModel>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            // No mapping step: the caller gets the List<SupplyTypeModel> itself
                            // and must cast to that type, not to ListSelectItemModel.
                            callBack.onResult(listJsonResultBase.getData());
                        } else {
                            callBack.onFail("无房产供需类型");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }

    /**
     * 获取职位上级分类
     */
    public static void getParentJobClass(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // Parent job classes are requested through getShopClassParent, and each is shaped like
            // the children from getChildJobClass.
            Call<JsonResultBase<List<JobClass>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassParent();
            call.enqueue(new MyCallBack<JsonResultBase<List<JobClass>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<JobClass>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            for (JobClass info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // Appending an empty string turns whatever getId returns into its
                                // string form. For example, 7 becomes "7", which is the type setId
                                // is given elsewhere here.
                                model.setId(info.getId() + "");
                                model.setValue(info.getPositionName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data is reported as a failure with
                            // this fixed text.
                            callBack.onFail("无职位信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }

    /**
     * 获取职位子分类
     *
     * @param classID  上层的父类ID
     */
    public static void getChildJobClass(final String classID, onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // classID is passed straight to getShopClassJob; it is not checked here for null or
            // empty.
            Call<JsonResultBase<List<JobClass>>> classJob = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassJob(classID);
            classJob.enqueue(new MyCallBack<JsonResultBase<List<JobClass>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<JobClass>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            for (JobClass info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // Same id-to-string and positionName mapping as the parent list,
                                // so an id picked from either list has the same form.
                                model.setId(info.getId() + "");
                                model.setValue(info.getPositionName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response with no usable children becomes onFail, so a parent
                            // without children is reported as a failure.
                            callBack.onFail("暂无分类信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }
    }

    /**
     * 获取店铺类型的上级分类
     */
    public static void getShopType(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // Top-level shop classes come from getShopClassP; their children are fetched by
            // getShopChildType with one of these ids.
            Call<JsonResultBase<List<ShopClass>>> callShopClass = ServiceFactory.createServiceFrom(RequestApiService.class)
                    .getShopClassP();
            callShopClass.enqueue(new MyCallBack<JsonResultBase<List<ShopClass>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<ShopClass>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            for (ShopClass info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // The id is stringified the same way as for job classes, and
                                // className is the label.
                                model.setId(info.getId() + "");
                                model.setValue(info.getClassName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data is reported through onFail with
                            // this fixed text.
                            callBack.onFail("无店铺类别信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }

    }


    /**
     * 获取店铺类型的子分类
     */
    public static void getShopChildType(String id, onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // id is forwarded unchanged to getShopClassS; it is not validated here.
            Call<JsonResultBase<List<ShopClass>>> jsonResult = ServiceFactory.createServiceFrom(RequestApiService.class).getShopClassS(id);
            jsonResult.enqueue(new MyCallBack<JsonResultBase<List<ShopClass>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<ShopClass>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            for (ShopClass info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // Same mapping as the top level, so a child id can be handled like
                                // a parent id.
                                model.setId(info.getId() + "");
                                model.setValue(info.getClassName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // Same message as the top-level list, so the caller cannot tell from
                            // the text which level had no data.
                            callBack.onFail("无店铺类别信息");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    callBack.onFail(info);
                }
            });
        }
    }


    /**
     * 获取乡镇数据
     */
    public static void requestCountryTownData(onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // Town list with no parameter; each item's id is the townCode used as input elsewhere
            // for street lookups.
            Call<JsonResultBase<List<CountryStreetModels>>> jsonResult = ServiceFactory.createServiceFrom(RequestApiService.class).getTownShipData();
            jsonResult.enqueue(new MyCallBack<JsonResultBase<List<CountryStreetModels>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<CountryStreetModels>> listJsonResultBase) {
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            List<CountryStreetModels> modelses = listJsonResultBase.getData();
                            for (CountryStreetModels info : modelses) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // townCode becomes the id and townName the label.
                                model.setId(info.getTownCode());
                                model.setValue(info.getTownName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data fails with this generic
                            // empty-data text.
                            callBack.onFail("数据为空");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    // MyCallBack's own failure handling runs first, then the caller is notified
                    // with the same text.
                    super.onFailure(info);
                    callBack.onFail(info);
                }
            });
        }
    }


    /**
     * 获取县域关联街道数据
     *
     * @param pTc      街道code码
     */
    public static void requestCountryStreetData(String pTc, onCateGoryDataCallBack callBack) {
        if (!Tools.CheckNetworkState(XinchangApplication.mContext)) {
            callBack.onFail("网络不给力,请检查您的网络连接");
        } else {
            callBack.onStart();
            // pTc is passed unchanged to getStreetData; there is no check for null or empty.
            Call<JsonResultBase<List<CountryStreetModels>>> jsonResult = ServiceFactory.createServiceFrom(RequestApiService.class).getStreetData(pTc);
            jsonResult.enqueue(new MyCallBack<JsonResultBase<List<CountryStreetModels>>>() {
                @Override
                public void onSuccessful(JsonResultBase<List<CountryStreetModels>> listJsonResultBase) {
                    // The base-class success handling runs before the code is examined.
                    super.onSuccessful(listJsonResultBase);
                    if (listJsonResultBase.getCode() == 200) {
                        if (NotNull.isNotNull(listJsonResultBase.getData())) {
                            List<ListSelectItemModel> classification = new ArrayList<>();
                            for (CountryStreetModels info : listJsonResultBase.getData()) {
                                ListSelectItemModel model = new ListSelectItemModel();
                                // The id packs two values joined by a comma. For example, id 5
                                // with countryCode "A01" gives "5,A01", and a consumer needing
                                // either part must split on the comma.
                                model.setId(String.valueOf(info.getId() + "," + info.getCountryCode()));
                                // The label is countryName, not a town field, unlike
                                // requestCountryTownData.
                                model.setValue(info.getCountryName());
                                classification.add(model);
                            }
                            callBack.onResult(classification);
                        } else {
                            // A 200 response without usable data fails with this generic
                            // empty-data text.
                            callBack.onFail("数据为空");
                        }
                    } else {
                        callBack.onFail(listJsonResultBase.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    super.onFailure(info);
                    // MyCallBack's own failure handling runs first, then the caller is notified
                    // with the same text.
                    callBack.onFail(info);
                }
            });
        }
    }


}
