/*
 * Binds one car-wash shop review to its list item: reviewer name, review text, avatar, a nested
 * four-column grid of review photos, and a five-star rating. The photo field is one string of
 * paths separated by vertical bars; it is split, each part is turned into a full URL, and a fresh
 * ImageAdapter is attached to the nested RecyclerView. Each view is set again on every bind so a
 * recycled row never keeps another review's photos or stars.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.bean.WashCarShopTalkList;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WashCarShopTalkListAdapter extends BaseQuickAdapter<WashCarShopTalkList, BaseViewHolder> {

    public WashCarShopTalkListAdapter(int layoutResId, @Nullable List<WashCarShopTalkList> data) {
        super(R.layout.item_wash_car_shop_talk_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WashCarShopTalkList item) {

        helper.setText(R.id.tv_evaluate_name, item.nickName);
        helper.setText(R.id.tv_evaluate_title, item.evaluateInfo);
        ImageUtil.setImagePhone(item.headImg, (ImageView) helper.getView(R.id.iv_evaluate_avatar));
        RecyclerView rv_evaluate_img = (RecyclerView) helper.getView(R.id.rv_evaluate_img);
        // The image grid is set up only when evaluateImgs is non-empty, and emptied otherwise; the
        // list is rebuilt on every bind.
        if (!TextUtils.isEmpty(item.evaluateImgs)) {
            // A new GridLayoutManager is made on each bind; with 4 spans, six photos lay out as a
            // row of four and then a row of two.
            rv_evaluate_img.setLayoutManager(new GridLayoutManager(mContext, 4));
            List<String> list = new ArrayList<>();
            // The bar must be escaped because split takes a regular expression; "a.jpg|b.jpg"
            // gives two entries, and trailing empty segments are dropped by split.
            String[] split = item.evaluateImgs.split("\\|");
            for (int i = 0; i < split.length; i++) {
                // Any segment containing "http" anywhere is used as a full URL as it is; every
                // other segment is treated as a relative path and prefixed with API.IMAGE_URL.
                if (split[i].contains("http")) {
                    list.add(split[i]);
                } else {
                    list.add(API.IMAGE_URL + split[i]);
                }
            }
            ImageAdapter imageAdapter = new ImageAdapter(0, list);
            rv_evaluate_img.setAdapter(imageAdapter);
        } else {
            rv_evaluate_img.setAdapter(null);
        }
        // All stars are unlit first, then light from the first up to evaluateVal; 0, negative or
        // values above 5 match no case and leave every star unlit.
        helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_no);
        helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_no);
        helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_no);
        helper.setImageResource(R.id.iv_star4, R.drawable.evaluate_star_levei_no);
        helper.setImageResource(R.id.iv_star5, R.drawable.evaluate_star_levei_no);
        // Each case lights stars 1 through n; e.g. evaluateVal 3 sets iv_star1 to iv_star3 to the
        // lit drawable and leaves stars 4 and 5 unlit from the reset above.
        switch (item.evaluateVal) {
            case 1:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4, R.drawable.evaluate_star_levei_yes);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star1, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star2, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star3, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star4, R.drawable.evaluate_star_levei_yes);
                helper.setImageResource(R.id.iv_star5, R.drawable.evaluate_star_levei_yes);
                break;
        }

        // This view is made visible on every bind, with no condition.
        helper.getView(R.id.vw_wash_car).setVisibility(View.VISIBLE);
    }

}
