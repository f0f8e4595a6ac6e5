package module.game_detail.guide;

import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.proto.model.GameProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Robolectric tests of the download bar's confirm text and recycle percentage label for the
 * different price-protection types.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadGuideViewTest {

    /**
     * A null ratio leaves the recycle info unset. 0f sets it with a ratio of zero.
     */
    private static GameProtos.GoodsInfo game(int type, int subType, Float ratio) {
        GameProtos.GoodsInfo.Builder goods = GameProtos.GoodsInfo.newBuilder()
                .setBase(GameProtos.GoodsBase.newBuilder().setAppName("剑侠奇缘"))
                .setPriceProtection(GameProtos.PriceProtection.newBuilder().setType(type).setSubType(subType));
        if (ratio != null) {
            goods.setRecycleInfo(GameProtos.RecycleInfo.newBuilder().setRatio(ratio));
        }
        return goods.build();
    }

    private static String text(int resId, Object... args) {
        // fromHtml strips the markup, so the comparison is on plain text.
        return android.text.Html.fromHtml(RuntimeEnvironment.getApplication().getString(resId, args)).toString();
    }

    @Test
    public void confirmTextAndRecyclePercentage() {
        DownloadGuideView view = new DownloadGuideView(RuntimeEnvironment.getApplication());
        // The bar is the download button and then the recycle percentage label.
        TextView percentage = (TextView) view.getChildAt(1);

        // No game yet: the plain question, no crash.
        assertEquals("确定下载吗？", view.getDownloadConfirmContent().toString());

        // Supported type with a recycle ratio: the ratio as a truncated percent.
        view.setSoftData(game(1, 2, 0.856f));
        assertEquals(text(R.string.detail_apk_tail_guide_dialog_content2, "剑侠奇缘", 85),
                view.getDownloadConfirmContent().toString());
        assertEquals(View.VISIBLE, percentage.getVisibility());
        assertEquals("回收85%", percentage.getText().toString());

        // Supported type without a ratio.
        view.setSoftData(game(2, 2, 0f));
        assertEquals(text(R.string.detail_apk_tail_guide_dialog_content3, "剑侠奇缘"),
                view.getDownloadConfirmContent().toString());
        assertEquals(View.GONE, percentage.getVisibility());

        // Unsupported type: the base text with the discount name; an unsupported sub type hides the percentage.
        view.setSoftData(game(0, 1, 0.5f));
        // The discount name is empty for an unsupported type.
        assertEquals(text(R.string.detail_apk_tail_guide_dialog_content, "剑侠奇缘", ""),
                view.getDownloadConfirmContent().toString());
        view.setSoftData(game(1, 0, 0.5f));
        assertEquals(View.GONE, percentage.getVisibility());
    }
}
