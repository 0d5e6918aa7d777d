/*
 * Opens the one-key share panel from the PlaceholderFragmentD page with a fixed title, text,
 * image, link and site for sharing the app. The SDK is initialised on each click before the panel
 * is built, and show() runs last, after every field has been set.
 */
package app.client;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareClickListener implements View.OnClickListener {

    final UserMainActivity.PlaceholderFragmentD fragment;

    ShareClickListener(UserMainActivity.PlaceholderFragmentD fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareSDK.initSDK(fragment.getActivity());
        OnekeyShare oks = new OnekeyShare();
        // Single sign-on through installed client apps is turned off for any authorisation the
        // panel starts.
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(fragment.getString(R.string.share));
        // 标题链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi");
        // 分享文本
        oks.setText("沃洗，E路有洗，易享生活。为车主发现值得信赖的商家，让车主享受网点多，预约快，服务好，费用省的优质服务。 http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi");
        // 分享网络图片
        oks.setImageUrl("http://www.shop.example/weixinShareImage/weixinLOGO.png");
        //分享链接
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi");
        // 相关评论
        oks.setComment("沃洗，E路有洗，易享生活。为车主发现值得信赖的商家，让车主享受网点多，预约快，服务好，费用省的优质服务。 http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi");
        // 站点
        oks.setSite(fragment.getString(R.string.app_name));
        // 站点地址
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=ky.bai.woxi");
        oks.show(fragment.getActivity());
    }
}
