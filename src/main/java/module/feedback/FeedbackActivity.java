/*
 * Fills the feedback type list, obtained from the base activity through getFeedbackTypes(), with
 * six categories. Each category pairs a text label with a FeedbackProtos.XXFeedBackType request
 * value, and all of them start unselected.
 */
package module.feedback;

import com.proto.model.FeedbackProtos;
import com.ll.llgame.module.settings.view.activity.BaseFeedbackActivity;

import java.util.ArrayList;

public final class FeedbackActivity extends BaseFeedbackActivity {

    /**
     * 初始化反馈内容
     */
    @Override
    protected void initContent() {
        // The list belongs to the base class and items are appended to it, so any entries already
        // in it stay ahead of these six. A second call to initContent would add all six again.
        ArrayList<FeedbackType> feedbackTypes = getFeedbackTypes();
        // A fresh FeedbackType is built for every entry. Reusing one object would make every list
        // slot refer to the same instance, so changing one entry would change all of them.
        FeedbackType feedbackType = new FeedbackType();
        feedbackType.setTypeName("账号问题");
        // No category is pre-chosen, so the user has to pick one.
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypeAccount);
        feedbackTypes.add(feedbackType);

        feedbackType = new FeedbackType();
        feedbackType.setTypeName("游戏问题");
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypeGame);
        feedbackTypes.add(feedbackType);

        feedbackType = new FeedbackType();
        feedbackType.setTypeName("充值问题");
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypeRecharge);
        feedbackTypes.add(feedbackType);

        feedbackType = new FeedbackType();
        feedbackType.setTypeName("交易问题");
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypeAccountExchange);
        feedbackTypes.add(feedbackType);

        feedbackType = new FeedbackType();
        feedbackType.setTypeName("价格保护");
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypePriceProtect);
        feedbackTypes.add(feedbackType);

        // The catch-all category is added last, after the five specific ones, so it ends up at the
        // end of the list.
        feedbackType = new FeedbackType();
        feedbackType.setTypeName("其他问题");
        feedbackType.setSelected(false);
        feedbackType.setRequest(FeedbackProtos.XXFeedBackType.XXFeedBackTypeOther);
        feedbackTypes.add(feedbackType);
    }

}
