/*
 * Shows the user's credit level from two separate presenter callbacks that share levelPoint.
 * getUserInfo fills the point count, progress and level label, and stores levelPoint. setLevelBean
 * sets the progress maximum to the last tier's point, labels up to six tier marks and shows two
 * HTML texts. It also swaps in the "max level" text when levelPoint already reaches the top tier.
 * That check sees 0 until getUserInfo has run, and a later getUserInfo overwrites the label again,
 * so what the label shows depends on which callback finishes last.
 */
package cn.melvirio.xihihibusiness.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;
import cn.melvirio.xihihibusiness.bean.LevelBean;
import cn.melvirio.xihihibusiness.bean.UserInfo;
import cn.melvirio.xihihibusiness.presenter.UserLevelPresenter;
import cn.melvirio.xihihibusiness.view.UserLevelView;

import java.util.List;

/**
 * 信用等级
 */
public class UserLevelActivity extends BaseActivity<UserLevelPresenter> implements UserLevelView{
    private TextView tv_level_shu; //等级数
    private TextView tv_level_dengji; //等级数名称
    private ProgressBar pb_level; //进度条
    private TextView tv_level_1, tv_level_2, tv_level_3, tv_level_4, tv_level_5, tv_level_6; //进度分层
    private TextView tv_fourth_credit, tv_fourth_state; // 第四级文字
    /**
     * Written by getUserInfo and read by setLevelBean for the max-level check.
     */
    private int levelPoint;


    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("信用等级")
                .create();
    }

    @Override
    public UserLevelPresenter initPresenter() {
        return new UserLevelPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_level_shu = (TextView) findViewById(R.id.tv_level_shu);
        tv_level_dengji = (TextView) findViewById(R.id.tv_level_dengji);
        pb_level = (ProgressBar) findViewById(R.id.pb_level);
        tv_level_1 = (TextView) findViewById(R.id.tv_level_fen1);
        tv_level_2 = (TextView) findViewById(R.id.tv_level_fen2);
        tv_level_3 = (TextView) findViewById(R.id.tv_level_fen3);
        tv_level_4 = (TextView) findViewById(R.id.tv_level_fen4);
        tv_level_5 = (TextView) findViewById(R.id.tv_level_fen5);
        tv_level_6 = (TextView) findViewById(R.id.tv_level_fen6);

        tv_fourth_credit = (TextView) findViewById(R.id.tv_fourth_credit); //第四级信用等级
        tv_fourth_state = (TextView) findViewById(R.id.tv_fourth_state); //第四级当前状态
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_level);
    }

    @Override
    public void initData() {
        if(mPresenter != null){
            // The level table is requested before the user info. The label shown still depends on
            // the order in which the two callbacks return.
            mPresenter.setLevel();
            mPresenter.setUserInfo(mActivity); // 获取进度
        }
    }

    @Override
    public void setLevelBean(LevelBean bean) {
        if(bean != null){
            // Html.fromHtml renders any markup in the server strings instead of showing raw tags.
            tv_fourth_credit.setText(Html.fromHtml(bean.memberQuanyi)); // 第四级
            tv_fourth_state.setText(Html.fromHtml(bean.memberShengji)); // 第四级状态
            List<LevelBean.ContentBean> list = bean.content;
            if(list != null && list.size() > 0){
                // The last entry's point becomes the bar's maximum. For example, a last point of
                // 1000 with levelPoint 250 fills a quarter of the bar.
                pb_level.setMax(list.get(list.size() - 1).point);
                // The first entry always goes to tv_level_1 and the last to tv_level_6, while
                // middle entries fill tv_level_2 onward. For example, four tiers set labels 1, 2,
                // 3 and 6, leaving 4 and 5 as laid out. With more than six entries no label is
                // set, though the maximum and the max-level check still use the last entry.
                switch (list.size()){
                    case 1:
                        tv_level_1.setText(list.get(0).point+"");
                        break;
                    case 2:
                        tv_level_1.setText(list.get(0).point+"");
                        tv_level_6.setText(list.get(1).point+"");
                        break;
                    case 3:
                        tv_level_1.setText(list.get(0).point+"");
                        tv_level_2.setText(list.get(1).point+"");
                        tv_level_6.setText(list.get(2).point+"");
                        break;
                    case 4:
                        tv_level_1.setText(list.get(0).point+"");
                        tv_level_2.setText(list.get(1).point+"");
                        tv_level_3.setText(list.get(2).point+"");
                        tv_level_6.setText(list.get(3).point+"");
                        break;
                    case 5:
                        tv_level_1.setText(list.get(0).point+"");
                        tv_level_2.setText(list.get(1).point+"");
                        tv_level_3.setText(list.get(2).point+"");
                        tv_level_4.setText(list.get(3).point+"");
                        tv_level_6.setText(list.get(4).point+"");
                        break;
                    case 6:
                        tv_level_1.setText(list.get(0).point+"");
                        tv_level_2.setText(list.get(1).point+"");
                        tv_level_3.setText(list.get(2).point+"");
                        tv_level_4.setText(list.get(3).point+"");
                        tv_level_5.setText(list.get(4).point+"");
                        tv_level_6.setText(list.get(5).point+"");
                        break;
                    default:
                        break;
                }
                int point = list.get(list.size() - 1).point;
                // Reaching or passing the top tier's point replaces the level name with the
                // max-level message.
                if(levelPoint >= point){
                    tv_level_dengji.setText("当前已达到满级");
                }
            }
        }
    }

    @Override
    public void getUserInfo(UserInfo info) {
        tv_level_shu.setText(info.levelPoint+"");
        levelPoint = info.levelPoint;
        pb_level.setProgress(levelPoint);
        // Overwrites tv_level_dengji. If this runs after setLevelBean, it replaces any max-level
        // message already shown.
        tv_level_dengji.setText("信用等级: "+info.levelIdLabel);
    }
}
