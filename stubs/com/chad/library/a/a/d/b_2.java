// Stand-in for the status / load-more view of the adapter-helper fork (BaseRecyclerViewAdapterHelper
// 2.x, obfuscated as com.chad.library.a.a.*). Its views are built in code, no resources.
package com.chad.library.a.a.d;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row a list shows while a page loads, when loading failed, when the list is empty, or at the
 * end of the list. It is not a View itself: {@link #a(Context)} builds its views and
 * {@link #getView()} gives the adapter the root to show.
 */
public class b_2 {

    /** Loading (a page is on its way). */
    public static final int STATE_LOADING = 1;
    /** Nothing to show: the row collapses. */
    public static final int STATE_HIDDEN = 2;
    /** Failed; a tap may retry. */
    public static final int STATE_ERROR_RETRY = 3;
    /** Failed (the request itself failed). */
    public static final int STATE_ERROR = 4;
    /** Every page is loaded ("no more"). */
    public static final int STATE_END = 5;
    /** The list has no items. */
    public static final int STATE_EMPTY = 6;

    /** Tap listener; it receives the state the view was in when tapped. */
    public interface a_2 {
        void a(int state);
    }

    private LinearLayout root;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private ImageView emptyImage;
    private TextView messageText;

    private int state = STATE_LOADING;
    private String emptyText;
    private int emptyTextRes;
    private int emptyImageRes;
    private int loadingColor = Color.GRAY;
    private int errorColor = Color.GRAY;
    private int emptyColor = Color.GRAY;
    private int endColor = Color.GRAY;
    private a_2 listener;

    public b_2() {
    }

    /** Builds the views; call it before the view is shown. */
    public void a(Context context) {
        int padding = dp(context, 16);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(state);
                }
            }
        });

        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = dp(context, 20);
        loadingLayout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        loadingText = newText(context);
        loadingText.setText("正在加载...");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(context, 8);
        loadingLayout.addView(loadingText, textParams);
        root.addView(loadingLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyImage = new ImageView(context);
        root.addView(emptyImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageText = newText(context);
        messageText.setGravity(Gravity.CENTER);
        root.addView(messageText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        show();
    }

    /** The root view built by {@link #a(Context)}, or null before it. */
    public View getView() {
        return root;
    }

    /** The current state (one of the STATE_ constants). */
    public int getState() {
        return state;
    }

    /** Empty-state text. */
    public void a(String text) {
        emptyText = text;
        show();
    }

    /** Empty-state text from a string resource. */
    public void b(int stringRes) {
        emptyTextRes = stringRes;
        emptyText = null;
        show();
    }

    /** Empty-state image. */
    public void f(int drawableRes) {
        emptyImageRes = drawableRes;
        show();
    }

    /** Text colour of the loading state. */
    public void c(int color) {
        loadingColor = color;
        show();
    }

    /** Text colour of the error states. */
    public void d(int color) {
        errorColor = color;
        show();
    }

    /** Text colour of the empty state. */
    public void e(int color) {
        emptyColor = color;
        show();
    }

    /** Text colour of the end-of-list state. */
    public void g(int color) {
        endColor = color;
        show();
    }

    /** Shows a state: 1 loading, 2 hidden, 3/4 error, 5 end of list, 6 empty. */
    public void a(int state) {
        this.state = state;
        show();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    private void show() {
        if (root == null) {
            return;
        }
        root.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        loadingText.setTextColor(loadingColor);
        boolean empty = state == STATE_EMPTY;
        emptyImage.setVisibility(empty && emptyImageRes != 0 ? View.VISIBLE : View.GONE);
        if (empty && emptyImageRes != 0) {
            emptyImage.setImageResource(emptyImageRes);
        }
        switch (state) {
            case STATE_ERROR_RETRY:
            case STATE_ERROR:
                showMessage("加载失败，点击重试", errorColor);
                break;
            case STATE_END:
                showMessage("没有更多了", endColor);
                break;
            case STATE_EMPTY:
                showMessage(emptyMessage(), emptyColor);
                break;
            default:
                messageText.setVisibility(View.GONE);
                break;
        }
    }

    private String emptyMessage() {
        if (emptyText != null) {
            return emptyText;
        }
        if (emptyTextRes != 0) {
            return root.getContext().getString(emptyTextRes);
        }
        return "暂无数据";
    }

    private void showMessage(String text, int color) {
        messageText.setText(text);
        messageText.setTextColor(color);
        messageText.setVisibility(View.VISIBLE);
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return text;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
