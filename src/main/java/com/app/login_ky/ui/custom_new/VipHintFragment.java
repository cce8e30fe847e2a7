package com.app.login_ky.ui.custom_new;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.utils.UploadUtil;

import java.util.Calendar;

public class VipHintFragment extends SupportBaseFragment implements View.OnClickListener {


    public ImageView check7DayIcon;
    public View rootView;
    public SDKConfigBean.VipConfig vipConfig = null;
    public boolean is7DayChecked = false;

    public VipHintFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static VipHintFragment newInstance(ISupportDialog supportDialog) {
        return new VipHintFragment(supportDialog);
    }


    /**
     * Stores an expiry seven days from now as epoch milliseconds in a decimal string, which
     * initView parses back with Long.parseLong. DAY_OF_YEAR rolls over into the next year, so Dec
     * 28 plus 7 gives Jan 4.
     */
    public final void saveSevenDayVipTime(){
        Calendar calendar= Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR,7);
        long sevenTime=calendar.getTimeInMillis();
        UserInfoOperateUtil.saveVipTime(""+sevenTime);
    }

    @Override
    public void fillViewHolder(ViewGroup parent) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_vip_hint_fragment"));
        parent.addView(rootView);
        initView();
    }

    public void initView() {
        vipConfig = UserInfoOperateUtil.getVipInitBean();

        // Once the unlock button has been clicked (the flag is saved in onClick), this jumps
        // straight to the service screen. The rest of the setup below still runs on this fragment.
        if (UserInfoOperateUtil.getVipClick()) {
            start(VipServiceFragment.newInstance(mSupportDialog));
        }
        ImageView bg = (ImageView) rootView.findViewById(ResourceUtils.getViewId("vip_bg"));
        UploadUtil uploadUtil = new UploadUtil();
        uploadUtil.getImageViewVip(bg, vipConfig.getBackground_url(), true);
        rootView.findViewById(ResourceUtils.getViewId("unlock_vip")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("uncheck_7day")).setOnClickListener(this);
        check7DayIcon = (ImageView) rootView.findViewById(ResourceUtils.getViewId("img_uncheck_7day"));

        //读取vip7天时间戳
        try {
            String time=UserInfoOperateUtil.getVipTime();
            // An empty value means unchecked, because unchecking saves "". The box shows checked
            // only while now is before the stored expiry. An unparsable value is swallowed and
            // leaves it unchecked.
            if(!TextUtils.isEmpty(time)){
                long currentVipTime=Long.parseLong(time);
                long currentSystemTime=System.currentTimeMillis();
                if(currentSystemTime<currentVipTime){
                    check7DayIcon.setSelected(true);
                    is7DayChecked=true;
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("unlock_vip")) {
            UserInfoOperateUtil.saveVipClick(true);
            start(VipServiceFragment.newInstance(mSupportDialog));
        }else if(v.getId()==ResourceUtils.getViewId("uncheck_7day")){
            // Checking starts a fresh seven-day window from this moment. Unchecking clears the
            // stored time.
            if(!is7DayChecked){
                check7DayIcon.setSelected(true);
                is7DayChecked=true;
                saveSevenDayVipTime();
            }else{
                check7DayIcon.setSelected(false);
                is7DayChecked=false;
                UserInfoOperateUtil.saveVipTime("");
            }
        }
    }



}
