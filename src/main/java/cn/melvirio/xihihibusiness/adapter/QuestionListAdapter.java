/*
 * Lists FAQ titles. Tapping a title opens WebViewActivity with type 0 and the question's id.
 */
package cn.melvirio.xihihibusiness.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.activity.WebViewActivity;
import cn.melvirio.xihihibusiness.bean.QuestionList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionList, BaseViewHolder> {

    public QuestionListAdapter(int layoutResId, @Nullable List<QuestionList> data) {
        super(R.layout.item_question_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionList item) {

        helper.setText(R.id.tv_question_faq,item.faqTitle);

        // Only the title view carries the listener, so a tap elsewhere in the row does nothing.
        helper.getView(R.id.tv_question_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("type",0).putExtra("id",item.id));
            }
        });
    }
}
