/*
 * Collects search filters and returns them to the caller. The three range rows open a one-column
 * picker over a fixed list. The chosen range is shown with its unit and stored without it in the
 * matching field. Submit trims the city text and splits each stored range into min and max extras
 * through putRange, then finishes with RESULT_OK.
 */
package com.evranor.makefriends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.evranor.makefriends.R;
import com.evranor.makefriends.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Search filters for SearchFragment: province, age, height and weight ranges. Confirming returns
 * them as the extras "city", "ageMin"/"ageMax", "heightMin"/"heightMax" and "weightMin"/"weightMax";
 * an unset filter is returned as an empty string.
 */
public class ChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every entry has the form "min-max" with exactly one hyphen; putRange depends on that to
     * split it into two parts.
     */
    private static final List<String> AGE_RANGES = Arrays.asList("18-22", "23-27", "28-32", "33-37", "38-45", "46-60");
    private static final List<String> HEIGHT_RANGES = Arrays.asList("150-160", "160-170", "170-180", "180-190", "190-200");
    private static final List<String> WEIGHT_RANGES = Arrays.asList("40-50", "50-60", "60-70", "70-80", "80-100");

    private EditText mEtCity;
    private RelativeLayout mRlAge, mRlHeight, mRlWeight;
    private TextView mTvAge, mTvHeight, mTvWeight;
    private TextView mTvSubmit;
    // Each range is "min-max"; empty while not chosen.
    private String mAgeRange = "";
    private String mHeightRange = "";
    private String mWeightRange = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEtCity = (EditText) findViewById(R.id.et_city);
        mRlAge = (RelativeLayout) findViewById(R.id.rl_age);
        mRlHeight = (RelativeLayout) findViewById(R.id.rl_height);
        mRlWeight = (RelativeLayout) findViewById(R.id.rl_weight);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvHeight = (TextView) findViewById(R.id.tv_height);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initData() {
        super.initData();
        initTitle("筛选");
        mTvSubmit.setText("确定");
    }

    @Override
    public void setListener() {
        super.setListener();
        mRlAge.setOnClickListener(this);
        mRlHeight.setOnClickListener(this);
        mRlWeight.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_age:
                // The unit is added only to the displayed text; the stored range stays bare, such
                // as "23-27".
                showRangeDialog(AGE_RANGES, mTvAge, "岁");
                break;
            case R.id.rl_height:
                showRangeDialog(HEIGHT_RANGES, mTvHeight, "cm");
                break;
            case R.id.rl_weight:
                showRangeDialog(WEIGHT_RANGES, mTvWeight, "kg");
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                // Trimmed, so "  Hunan " is returned as "Hunan"; an empty field gives an empty
                // string.
                intent.putExtra("city", mEtCity.getText().toString().trim());
                putRange(intent, "age", mAgeRange);
                putRange(intent, "height", mHeightRange);
                putRange(intent, "weight", mWeightRange);
                // All seven extras are always present, with unset filters as empty strings.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The stored field is chosen by comparing the target's identity with the three TextViews; any
     * target other than mTvAge or mTvHeight writes mWeightRange.
     */
    private void showRangeDialog(final List<String> ranges, final TextView target, final String unit) {
        OptionsPickerView<String> options = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index: index 2 of HEIGHT_RANGES gives "170-180", shown as
                // "170-180cm".
                String range = ranges.get(options1);
                target.setText(range + unit);
                if (target == mTvAge) {
                    mAgeRange = range;
                } else if (target == mTvHeight) {
                    mHeightRange = range;
                } else {
                    mWeightRange = range;
                }
            }
        }).isDialog(true).build();
        // A single list is set, so only options1 is meaningful in the callback.
        options.setPicker(ranges);
        options.show();
    }

    /**
     * "23-27" splits into ["23", "27"], giving ageMin "23" and ageMax "27". An unset range ""
     * splits into [""], whose length is 1, so both extras are empty.
     */
    private static void putRange(Intent intent, String name, String range) {
        String[] parts = range.split("-");
        intent.putExtra(name + "Min", parts.length == 2 ? parts[0] : "");
        intent.putExtra(name + "Max", parts.length == 2 ? parts[1] : "");
    }
}
