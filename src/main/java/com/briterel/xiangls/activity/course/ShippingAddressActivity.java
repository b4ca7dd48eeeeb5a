/*
 * Lets the user enter or edit a delivery address and returns it to the calling screen. mInit
 * prefills the form from the address AddressHelper holds, if one with a consignee exists. Text
 * watchers then copy the trimmed text of each field into the matching string field. The region
 * picker fills the province, city and district ids and names. Tapping save runs postData, which
 * checks the fields, stores the address through AddressHelper and finishes with RESULT_OK and the
 * address under the "address" extra. Going back finishes without storing anything.
 */
package com.briterel.xiangls.activity.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.myhelper.AddressHelper;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.AddressInfoBean;

public class ShippingAddressActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address)
    EditText etAddress;

    private String consignee;
    private String mobile;
    private String address;

    /**
     * Ids and names for the three region levels. Only the ids are checked before saving; the names
     * are shown in the label and stored alongside them.
     */
    private String pid;
    private String pName;
    private String cid;
    private String cName;
    private String did;
    private String dName;

    public CityConfig.WheelType mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    /**
     * Created here, but mInit must call init with this activity before the picker is shown.
     */
    CityPickerView mCityPickerView = new CityPickerView();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shapping_address;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The right-hand title button is labelled as save and is routed to postData through
        // onTvRClick.
        mTvTitle.setText("填写收货地址");
        mTvRight.setText("保存");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        postData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInit fills the form before mListener attaches the watchers, so its setText calls do not
        // fire them. That is why mInit also assigns the string fields directly.
        mInit();
        mLoad();
        mListener();
    }


    private void mInit() {
        mCityPickerView.init(this);
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;

        // A stored address without a consignee is treated as no address, and the form stays empty.
        if (AddressHelper.getAddressInfo() != null && !SomeUtil.isStrNull(AddressHelper.getAddressInfo().getConsignee())) {
            consignee = AddressHelper.getAddressInfo().getConsignee();
            mobile = AddressHelper.getAddressInfo().getMobile();
            address = AddressHelper.getAddressInfo().getAddress();
            pName = AddressHelper.getAddressInfo().getProvince_name();
            pid = AddressHelper.getAddressInfo().getProvince();
            cName = AddressHelper.getAddressInfo().getCity_name();
            cid = AddressHelper.getAddressInfo().getCity();
            dName = AddressHelper.getAddressInfo().getDistrict_name();
            did = AddressHelper.getAddressInfo().getDistrict();
            etName.setText(consignee);
            etPhone.setText(mobile);
            etAddress.setText(address);
            tvAddress.setText(pName + " " + cName + " " + dName);

        }

    }


    private void mListener() {


        etName.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The value is trimmed, so a name made only of spaces becomes empty and fails the
                // check in postData.
                consignee = editable.toString().trim();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept in step with the field on every edit, so postData never reads the views
                // itself.
                mobile = editable.toString().trim();
            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                address = editable.toString().trim();
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it is not left open over the picker.
                hideKeyBoard(ShippingAddressActivity.this);
                wheel();
            }
        });
    }


    private void mLoad() {
    }

    private void postData() {
        // The checks run in order and stop at the first failure, so only one message shows. For
        // example, with a name but no phone, only the phone prompt appears. All three region ids
        // must be set before the street detail is checked.
        if (SomeUtil.isStrNull(consignee)) {
            displayMessage("请输入收货人姓名");

        } else if (SomeUtil.isStrNull(mobile)) {
            displayMessage("请输入收货人联系方式");

        } else if (SomeUtil.isStrNull(pid) || SomeUtil.isStrNull(cid) || SomeUtil.isStrNull(did)) {
            displayMessage("请选择地址");

        } else if (SomeUtil.isStrNull(address)) {
            displayMessage("请输入地址详情");

        } else {
            AddressInfoBean addressInfoBean = new AddressInfoBean();
            addressInfoBean.setConsignee(consignee);
            addressInfoBean.setMobile(mobile);
            addressInfoBean.setProvince(pid);
            addressInfoBean.setProvince_name(pName);
            addressInfoBean.setCity(cid);
            addressInfoBean.setCity_name(cName);
            addressInfoBean.setDistrict(did);
            addressInfoBean.setDistrict_name(dName);
            addressInfoBean.setAddress(address);

            // Stored before returning, so the next visit to this screen is prefilled with it.
            AddressHelper.setAddressInfo(addressInfoBean);

            Intent intent = new Intent();
            // putExtra only accepts this object if AddressInfoBean is Serializable or Parcelable,
            // so it must stay one of those.
            intent.putExtra("address", addressInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void wheel() {

        CityConfig cityConfig = new CityConfig.Builder()
                .title("")
                .build();

        mCityPickerView.setConfig(cityConfig);

        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // A level that comes back null keeps its earlier id and name.
                if (province != null) {
                    pid = province.getId();
                    pName = province.getName();
                }
                if (city != null) {
                    cid = city.getId();
                    cName = city.getName();
                }
                if (district != null) {
                    did = district.getId();
                    dName = district.getName();
                }
                tvAddress.setText(pName + " " + cName + " " + dName);
                // Switches the label to word_color1 once a region has been chosen.
                tvAddress.setTextColor(getResources().getColor(R.color.word_color1));
            }

            @Override
            public void onCancel() {

            }
        });


        mCityPickerView.showCityPicker();


    }


    /**
     * Any exception is ignored, such as when no view has focus and getCurrentFocus returns null,
     * so the picker still opens.
     */
    public static void hideKeyBoard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

}
