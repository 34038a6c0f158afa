/*
 * Loads each image string into a row of the item_imgs layout and opens ShowBigImageListActivity
 * when an image is tapped. The constructor keeps the list it hands to the base adapter, cast to
 * ArrayList, so the list passed in must be an ArrayList. The viewer gets the whole list and the
 * tapped row's position as its starting "page".
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.util.ImageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    ArrayList<String> images;

    public ImagesAdapter(int layoutResId,@Nullable List<String> data) {
        super(R.layout.item_imgs, data);
        images= (ArrayList) data;
    }



    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageUtil.setImagePhone(item,(ImageView)helper.getView(R.id.iv_img));
        // Positions start at 0, so tapping the first image sends page 0.
        int position=helper.getLayoutPosition();
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, ShowBigImageListActivity.class).putExtra("page",position).putStringArrayListExtra("images",images));
            }
        });



    }



}
