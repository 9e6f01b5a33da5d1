/*
 * Lets the user edit an existing house listing received as a serialized object in the intent
 * extras, prefilling the form and a photo grid from it. Region, house type and supply type are
 * picked from lists fetched through CategoryDataManager, and each pick updates both the shown text
 * and a stored id. Saving validates the form, uploads the images the adapter reports as local,
 * copies every field back into the same object and posts it as JSON; success broadcasts a refresh
 * event and closes this screen and HouseActivity. The photo adapter, the server photo ids in
 * mPhotoListId and the last tapped position posId are shared state that must stay index-aligned
 * for deletion to hit the right photo.
 */
package dorvatra.xinchang.activity.page4;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.PhotoViewPagerActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.constant.FileConfig;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.GridViewMeasure;
import dorvatra.xinchang.image.photo.AddPhotoAdapter;
import dorvatra.xinchang.image.photo.BottomPopupOption;
import dorvatra.xinchang.image.photo.CustomPhotoSelectedDialog;
import dorvatra.xinchang.impl.CommonListDialogImpl;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.AppManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.ListSelectItemModel;
import dorvatra.xinchang.model.PhotoVo;
import dorvatra.xinchang.model.SupplyTypeModel;
import dorvatra.xinchang.model.UserHouseInfoVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.BitmapUtils;
import dorvatra.xinchang.utils.CategoryDataManager;
import dorvatra.xinchang.utils.CheckPhoneNumber;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.PhotoUtils;
import dorvatra.xinchang.utils.PicUpLoadUtils;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

public class HouseModifyActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	///////////////////////////////////////////////////////////////////////////
	// view
	///////////////////////////////////////////////////////////////////////////
	@Bind(R.id.iv_house_editor_back)
	ImageView iv_back;
	@Bind(R.id.house_region)
	TextView mHouseRegion;
	@Bind(R.id.house_subject)
	EditText mHouseSubject;
	@Bind(R.id.house_type)
	TextView mHouseType;
	@Bind(R.id.house_address)
	EditText mHouseAddress;
	@Bind(R.id.house_supply_type)
	TextView mHouseSupplyType;
	@Bind(R.id.house_area)
	EditText mHouseArea;
	@Bind(R.id.house_price)
	EditText mHousePrice;
	@Bind(R.id.house_floor)
	EditText mHouseFloor;
	@Bind(R.id.house_user_name)
	EditText mHouseUserName;
	@Bind(R.id.house_user_phone)
	EditText mHouseUserPhone;
	@Bind(R.id.house_describe)
	EditText mHouseDescribe;
	@Bind(R.id.gridView1)
	GridViewMeasure gridHouse;
	@Bind(R.id.release)
	Button release;
	@Bind(R.id.tv_house_priceUnit)
	TextView tv_house_priceUnit;

	/**
	 * Extras of the launching intent, read once in bundle().
	 */
	Bundle bundle;

	///////////////////////////////////////////////////////////////////////////
	// property
	///////////////////////////////////////////////////////////////////////////

	private List<PhotoVo> imgurlList = new ArrayList<>();
	/**
	 * Backing list for the photo grid: the listing's image URLs, plus a trailing "add" tile when
	 * there is room.
	 */
	private ArrayList<String> urlList = new ArrayList<String>();
	/**
	 * Capacity of the grid counting existing and newly added photos; with 9 existing photos no
	 * "add" tile is appended.
	 */
	private final static int MAX_PHOTO = 9;

	/**
	 * Grid position of the last tapped tile; it stays -1 until a tile is tapped and is read later
	 * by deletePic and updatePhotoView.
	 */
	private int posId = -1;

	/**
	 * The three ids start from the listing and are replaced only when the user picks from the
	 * matching selection dialog; they are sent with the record on save.
	 */
	private String houseTypeID;
	private String mAreaId;
	private String mSupplyType;

	/**
	 * Record loaded from the intent; requestPutData overwrites its fields from the form and
	 * serializes this same object.
	 */
	UserHouseInfoVo houseDetail;

	///////////////////////////////////////////////////////////////////////////
	// life cycle
	///////////////////////////////////////////////////////////////////////////

	private List<String> mPhotoListId = new ArrayList<>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_house_modify_editor;
	}
	@Override
	protected void initView() {
		// bundle() has to run first because it replaces imgurlList with the listing's photos;
		// otherwise the loop below sees an empty list.
		bundle();
		psDialog = new CustomPhotoSelectedDialog(context);
		// Builds two parallel lists: with three stored photos, urlList becomes three URLs plus
		// "add" (four tiles) and mPhotoListId holds three ids, matching grid positions 0 to 2.
		for (PhotoVo imgurl : imgurlList) {
			urlList.add(imgurl.getSourceImg());
			mPhotoListId.add(String.valueOf(imgurl.getPhotoId()));
		}
		if (urlList.size() < MAX_PHOTO) {
			urlList.add("add");
		}
		mAdapter = new AddPhotoAdapter(this,urlList);

		// The adapter is told the same cap used for the "add" tile decision above.
		mAdapter.setMaxCount(MAX_PHOTO);
		gridHouse.setAdapter(mAdapter);

	}

	public void bundle(){
		bundle = getIntent().getExtras();
		// Without extras or without a "houseDetail" entry, the form stays empty and houseDetail
		// stays null.
		if(null != bundle){
			houseDetail = (UserHouseInfoVo) bundle.getSerializable("houseDetail");
			if(null!= houseDetail){
				imgurlList = houseDetail.getHousePhotoList();
				mHouseRegion.setText(houseDetail.getAreaName());
				mHouseSubject.setText(houseDetail.getTitle());
				mHouseType.setText(houseDetail.getHouseTypeName());
				mHouseAddress.setText(houseDetail.getHouseAddress());
				mHouseSupplyType.setText(houseDetail.getSupplyTypeName());
				mHouseArea.setText(houseDetail.getMeasureArea());
				mHousePrice.setText(houseDetail.getPrice());
				mHouseFloor.setText(houseDetail.getFloorDesc());
				mHouseUserName.setText(houseDetail.getContactsPerson());
				mHouseUserPhone.setText(houseDetail.getContactsTel());
				mHouseDescribe.setText(houseDetail.getHouseDesc());
				tv_house_priceUnit.setText(houseDetail.getPriceUnit());
				// Ids are copied so that a save without re-picking resubmits the listing's
				// original region, type and supply type.
				mAreaId = houseDetail.getAreaId();
				houseTypeID = houseDetail.getHouseTypeId();
				mSupplyType = houseDetail.getSupplyTypeId();
			}

		}

	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void initListeners() {
		// Every click goes through onClick, which switches on the view id; grid taps go to
		// onItemClick.
		release.setOnClickListener(this);
		mHouseRegion.setOnClickListener(this);
		mHouseType.setOnClickListener(this);
		mHouseSupplyType.setOnClickListener(this);
		gridHouse.setOnItemClickListener(this);
		iv_back.setOnClickListener(this);

	}

	private void releaseTask() {
		// Only the paths returned by getAlllocalPath are uploaded; when there are none, the
		// record's photo list is set to null and the save goes ahead immediately.
		final List<String> paths = mAdapter.getAlllocalPath();

		if(paths.size()>0){
			PicUpLoadUtils imageUpLoadUtils=new PicUpLoadUtils();
			imageUpLoadUtils.upLoad(paths, true, 0, new PicUpLoadUtils.onUpLoadResults() {
				@Override
				public void onUpLoadStart() {
					ProgressDialogUtil.showProgressDialog(context, "正在努力上传..", false);
				}
				@Override
				public void onUpLoadSuccessful(JsonResultBase<List<PhotoVo>> photoList) {
					// Uploaded photo records replace the record's photo list before saving; the
					// progress dialog opened in onUpLoadStart stays up until requestPutData's
					// callback dismisses it.
					houseDetail.setHousePhotoList(photoList.getData());
					requestPutData();
				}

				@Override
				public void onUpLoadFailure(String info) {
					ProgressDialogUtil.dismissProgressDialog();
					ToastUtil.showShortToast(context, info);
				}
			});

		}else{
			houseDetail.setHousePhotoList(null);
			requestPutData();
		}

	}
	/**
	 * Copies each form field and the three selected ids into houseDetail, clears addTime, sets the
	 * current user's id, then sends the whole object as one Gson JSON string.
	 */
	private void requestPutData() {
		houseDetail.setAddTime(null);
		houseDetail.setUserId(String.valueOf(UserManager.getInstance().getUserId()));
		houseDetail.setAreaName(mHouseRegion.getText().toString());
		houseDetail.setTitle(mHouseSubject.getText().toString());
		houseDetail.setHouseTypeName(mHouseType.getText().toString());
		houseDetail.setHouseAddress(mHouseAddress.getText().toString());
		houseDetail.setSupplyTypeName(mHouseSupplyType.getText().toString());
		houseDetail.setMeasureArea(mHouseArea.getText().toString());
		houseDetail.setPrice(mHousePrice.getText().toString());
		houseDetail.setFloorDesc(mHouseFloor.getText().toString());
		houseDetail.setContactsPerson(mHouseUserName.getText().toString());
		houseDetail.setContactsTel(mHouseUserPhone.getText().toString());
		houseDetail.setHouseDesc(mHouseDescribe.getText().toString());
		houseDetail.setHouseTypeId(houseTypeID);
		houseDetail.setAreaId(mAreaId);
		houseDetail.setSupplyTypeId(mSupplyType);

		Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).edhouse(new Gson().toJson(houseDetail));
		call.enqueue(new MyCallBack<JsonResultBase>() {
			@Override
			public void onSuccessful(JsonResultBase jsonResultBase) {
				ProgressDialogUtil.dismissProgressDialog();
				// Both callbacks dismiss the progress dialog; only a body code of 200 counts as
				// success, and any other code shows the server's message.
				if (jsonResultBase.getCode() == 200) {
					ToastUtil.showShortToast(HouseModifyActivity.this, getResources().getString(R.string.commit_succeed_message_hit));
					EventMessage message = new EventMessage();
					// Posts an update event on the default EventBus for subscribers, then closes
					// HouseActivity through AppManager and finishes this activity.
					message.setType(EventMessage.MY_OLDRELEASE_LIST_UPDATE);
					EventBus.getDefault().post(message);

					AppManager.getAppManager().finishActivity(HouseActivity.class);
					finish();

				}else{
					ToastUtil.showLong(context, jsonResultBase.getMessage());
				}
			}

			@Override
			public void onFailure(String info) {
				ProgressDialogUtil.dismissProgressDialog();
				ToastUtil.showLong(context,info);
			}
		});

	}

	///////////////////////////////////////////////////////////////////////////
	// Interface
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_house_editor_back:
				// Leaving needs confirmation; only the positive button sets result code 20011 and
				// finishes, and either button dismisses the dialog.
				CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case DialogInterface.BUTTON_POSITIVE:
								setResult(20011);
								finish();
								break;
							default:
								break;
						}
						dialogInterface.dismiss();
					}
				});

				break;
			case R.id.release:
				// Checks run in order (title, house type, supply type, empty phone, phone format),
				// and only the first failure is reported; for example "1380013800" has ten digits
				// and is rejected by the length test. The region, address and other fields are not
				// checked.
				if(!NotNull.isNotNull(mHouseSubject.getText().toString().trim())){
					ToastUtil.showLong(context, "标题不能为空!");
				}
				else if(!NotNull.isNotNull(mHouseType.getText().toString())){
					ToastUtil.showLong(context, "房产类型不能为空!");
				}
				else if(!NotNull.isNotNull(mHouseSupplyType.getText().toString())){
					ToastUtil.showLong(context, "供需类型不能为空!");
				}
				else if(!NotNull.isNotNull(mHouseUserPhone.getText().toString().trim())){
					ToastUtil.showLong(context, "联系电话不能为空!");
				}
				else if (mHouseUserPhone.getText().toString().trim().length() != 11 || !CheckPhoneNumber.checkPhone(mHouseUserPhone.getText().toString().trim())) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
				else
				{
					releaseTask();
				}

				break;
			case R.id.house_region:

				// The list is loaded asynchronously: onStart shows a progress dialog, and onResult
				// dismisses it and opens a selection dialog whose pick sets the region text and
				// mAreaId.
				CategoryDataManager.getCategoryAreaData(false, new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
					@Override
					public void onResult(List<ListSelectItemModel> resultBase) {
						dismissProgressDialog();
						CommonListDialogImpl regionImpl = new CommonListDialogImpl(context, "选择区域", resultBase);
						regionImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
							@Override
							public void valueSelect(View view, String id, String value) {
								mHouseRegion.setText(value);
								mAreaId = id;
							}
						});
					}

					@Override
					public void onFail(String info) {
						ToastUtil.showShortToast(HouseModifyActivity.this, info);
						dismissProgressDialog();
					}

					@Override
					public void onStart() {
						ProgressDialogUtil.showProgressDialog(context, getResources().getString(R.string.app_loading_hint), false);
					}
				});
				break;
			case R.id.house_type:
				// Same pattern for house type; a pick sets the shown name and houseTypeID.
				CategoryDataManager.getHouseClass(new CategoryDataManager.onCateGoryDataCallBack<List<ListSelectItemModel>>() {
					@Override
					public void onResult(List<ListSelectItemModel> resultBase) {
						ProgressDialogUtil.dismissProgressDialog();
						CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择房产类型", resultBase);
						typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
							@Override
							public void valueSelect(View view, String id, String value) {
								mHouseType.setText(value);
								houseTypeID = id;
							}
						});
					}

					@Override
					public void onFail(String info) {
						ProgressDialogUtil.dismissProgressDialog();
						ToastUtil.showShortToast(HouseModifyActivity.this, info);
					}

					@Override
					public void onStart() {
						ProgressDialogUtil.showProgressDialog(HouseModifyActivity.this, getResources().getString(R.string.app_loading_hint), false);
					}
				});

				break;
			case R.id.house_supply_type:
				CategoryDataManager.getHouseSupplyType(new CategoryDataManager.onCateGoryDataCallBack<List<SupplyTypeModel>>() {
					@Override
					public void onResult(final List<SupplyTypeModel> resultBase) {
						ProgressDialogUtil.dismissProgressDialog();
						// Supply types are converted to id/value pairs so the shared list dialog
						// can show them.
						List<ListSelectItemModel> classification = new ArrayList<>();
						for (SupplyTypeModel info : resultBase) {
							ListSelectItemModel model = new ListSelectItemModel();
							model.setId(info.getTypeId());
							model.setValue(info.getTypeName());
							classification.add(model);
						}
						CommonListDialogImpl typeImpl = new CommonListDialogImpl(context, "选择供需类型",classification );
						typeImpl.setOnItemSelectClick(new CommonListDialogImpl.OnItemSelectClick() {
							@Override
							public void valueSelect(View view, String id, String value) {
								mHouseSupplyType.setText(value);
								mSupplyType = id;
								// The price-unit label is taken from the fetched entry whose
								// typeId equals the picked id; with no match the label keeps its
								// old text.
								for (SupplyTypeModel supplyTypeModel : resultBase) {
									if(supplyTypeModel.getTypeId().equals(mSupplyType)){
										tv_house_priceUnit.setText(supplyTypeModel.getPriceUnit());
									}
								}

							}
						});
					}

					@Override
					public void onFail(String info) {
						ProgressDialogUtil.dismissProgressDialog();
						ToastUtil.showShortToast(HouseModifyActivity.this, info);
					}

					@Override
					public void onStart() {
						ProgressDialogUtil.showProgressDialog(HouseModifyActivity.this, getResources().getString(R.string.app_loading_hint), false);
					}
				});

				break;
			default:
				break;
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key shows the same confirmation as the back icon, and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					switch (i) {
						case DialogInterface.BUTTON_POSITIVE:
							setResult(20011);
							finish();
							break;
						default:
							break;
					}
					dialogInterface.dismiss();
				}
			});

		}

		return false;
	}
	///////////////////////////////////////////////////////////////////////////
	// 图片
	///////////////////////////////////////////////////////////////////////////

	private AddPhotoAdapter mAdapter;

	private CustomPhotoSelectedDialog psDialog;

	/**
	 * 拍照成功设置照片
	 */
	public void setPhotoView() {
		// The camera writes to a fixed cache path; the image is compressed asynchronously, only
		// the first resulting path is added, and a failure adds nothing.
		String Imagepath = FileConfig.DIR_CACHE_IMAGE + BitmapUtils.IMAGEPATH;
		BitmapUtils.compressorPic(Imagepath, new BitmapUtils.onCompressImageCall() {
			@Override
			public void onComplete(final List<String> path) {
				// The adapter is changed inside runOnUiThread, so the grid update runs on the UI
				// thread whatever thread the compression callback arrives on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ArrayList<String> list = new ArrayList<String>();
						list.add(path.get(0));
						mAdapter.addList(list);
					}
				});
			}

			@Override
			public void onFail() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 9 returns the picked gallery paths under the "selPhtos" extra; the camera case
		// has no break and falls into default, which does nothing.
		switch (requestCode) {
			case 9: {
				if (resultCode == RESULT_OK) {
					ArrayList<String> list = data.getStringArrayListExtra("selPhtos");
					mAdapter.addList(list);

				}
				break;
			}
			case PhotoUtils.GET_IMAGE_BY_CAMERA: {
				if (resultCode == RESULT_OK) {
					setPhotoView();
				}
			}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Removes the tile at posId from the adapter only, with no server call.
	 */
	public void updatePhotoView() {
		mAdapter.remove(posId);
	}


	/**
	 * 删除图片
	 */
	private void deletePic() {

		// Positions below mPhotoListId.size() are photos stored on the server, so they are deleted
		// by id; any other position is a locally added image and is only removed from the grid.
		// With three stored photos, tapping position 1 deletes id 1, while position 3 is removed
		// locally.
		if (posId < mPhotoListId.size()) {
			showProgressDialog(context, "正在请求数据...");
			Call<JsonResultBase> callUpLoad = ServiceFactory.createServiceFrom(RequestApiService.class).delhouseImg(mPhotoListId.get(posId));

			callUpLoad.enqueue(new Callback<JsonResultBase>() {
				@Override
				public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
					dismissProgressDialog();
					// The tile is removed only when both the HTTP status and the body code are
					// 200; the adapter entry and the id are removed at the same index (the int
					// overload removes by position), which keeps the two lists aligned.
					if (response.code() == 200) {
						if (response.body().getCode() == 200) {
							mAdapter.remove(posId);
							mPhotoListId.remove(posId);
						} else {
							ToastUtil.showLong(context, "错误:=" + response.body().getMessage());
						}
					} else {
						ToastUtil.showLong(context, "删除失败");
					}
				}

				@Override
				public void onFailure(Call<JsonResultBase> call, Throwable t) {
					// A network failure only closes the progress dialog and shows no message.
					dismissProgressDialog();
				}
			});
		} else {
			updatePhotoView();
		}
	}
	///////////////////////////////////////////////////////////////////////////
	// pop
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

		// The "add" tile opens the picker with the remaining capacity; with four images in the
		// grid, 9 − 4 = 5 more may be chosen.
		if (mAdapter.getItem(position).equals("add")) {

			psDialog.showImagePickDialog();
			psDialog.setSelect_cphotos(MAX_PHOTO-mAdapter.getImgCount());
			posId = position;

		} else {
			// Any other tile records its position and offers delete (index 0) or full-screen
			// viewing (index 1).
			posId = position;

			BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
			bottomPopupOption.setItemText("删除照片", "查看大图");
			bottomPopupOption.setColors(Color.parseColor("#FA5248"),
					Color.parseColor("#3E8FF3"));
			bottomPopupOption.showPopupWindow();
			bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
				@Override
				public void onItemClick(int index) {
					switch (index) {
						case 0:
							deletePic();
							break;
						case 1:
							// The viewer gets a copy of the image paths without the "add" entry
							// and opens at the tapped position; nothing opens when the list is
							// empty.
							List<String> list = new ArrayList<>();
							list.addAll(mAdapter.getAllImgPath());
							if (list.contains("add")) {
								list.remove("add");
							}

							if (NotNull.isNotNull(list)) {
								Intent intent = new Intent(HouseModifyActivity.this, PhotoViewPagerActivity.class);
								intent.putExtra("position", position);
								intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
								startActivity(intent);
							}
							break;
					}
				}
			});
		}
	}
}
