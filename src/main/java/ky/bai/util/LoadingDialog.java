/*
 * A titleless dialog in the KYDialogLoading style that shows a spinning icon above a text view,
 * with the views built in code rather than from a layout. The views and the animation are created
 * in onCreate, which the dialog runs during its first show. The overridden show then starts the
 * repeating rotation on every display. Touching outside the dialog does not cancel it.
 */
package ky.bai.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.client.R;

public class LoadingDialog extends Dialog{
    private Context context = null;
    ImageView iconView ;
    LinearLayout container;
    TextView messageView;
    Animation rotateAnimation;
    public LoadingDialog(Context context) {
        super(context, R.style.KYDialogLoading);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //未标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        // A linear interpolator keeps the rotation speed constant, so each repeat has no visible
        // ease-in or ease-out.
        rotateAnimation =  AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        container = new LinearLayout(this.context);
        iconView = new ImageView(this.context);
        iconView.setImageResource(R.drawable.run_log);
        messageView = new TextView(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(iconView);
        container.addView(messageView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        // The same centred parameters are passed when the container is added, so it spans the
        // width with the icon and text stacked vertically.
        addContentView(container,params);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key can still
        // cancel it.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first display, so iconView and rotateAnimation exist by
        // now. Swapping these two lines would throw on the first show.
        iconView.startAnimation(rotateAnimation);
    }

}
