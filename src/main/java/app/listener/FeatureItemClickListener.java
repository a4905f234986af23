package app.listener;

import android.view.View;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.impl.Config;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qb.camera.widget.FeatureSelectView;

import d0.a_2;

import java.util.HashMap;

import app.ui.support.TrackingManager;
import model.CameraConfigItemEntity;

/**
 * Owner and value are cast differently per interface: builder and config for option matching, view
 * and parent title for item clicks.
 */
public final class FeatureItemClickListener implements Config.OptionMatcher, u2.e {

    public final Object owner;

    public final Object value;

    public FeatureItemClickListener(Object obj, Object obj2) {
        this.owner = obj;
        this.value = obj2;
    }

    @Override // androidx.camera.core.impl.Config.OptionMatcher
    public final boolean onOptionMatched(Config.Option option) {
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder) this.owner, (Config) this.value, option);
    }

    @Override
    public final void a(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FeatureSelectView featureSelectView = (FeatureSelectView) this.owner;
        String parentTitle = (String) this.value;
        int flag = FeatureSelectView.flag;
        a_2.m(featureSelectView, "this$0");
        a_2.m(parentTitle, "$parentTitle");
        a_2.m(view, "<anonymous parameter 1>");
        // While the view animates, a click clears the content instead of selecting an item.
        if (featureSelectView.animating) {
            FeatureSelectView.OnContentItemClickListener contentItemClickListener = featureSelectView.contentItemClickListener;
            if (contentItemClickListener != null) {
                contentItemClickListener.onContentCleared();
                return;
            }
            return;
        }
        // An item without children that is already selected is not clicked again
        if (featureSelectView.contentList.get(position).getChildren().isEmpty()) {
            // Reselecting a selected leaf does nothing, so no tracking event or callback fires;
            // items with children always proceed.
            if (featureSelectView.contentSelection == position) {
                return;
            } else {
                featureSelectView.contentSelection = position;
            }
        }
        BaseQuickAdapter contentAdapter = featureSelectView.contentAdapter;
        CameraConfigItemEntity cameraConfigItemEntity = contentAdapter != null ? (CameraConfigItemEntity) contentAdapter.getItem(position) : null;
        String title;
        // Missing item or title is tracked as an empty string.
        if (cameraConfigItemEntity == null || (title = cameraConfigItemEntity.getTitle()) == null) {
            title = "";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("function_name", parentTitle);
        map.put("function_making", title);
        TrackingManager.INSTANCE.trackWithParams("making_function_click", map);
        // The selection setter runs after tracking and before the listener is told the position.
        featureSelectView.setContentSelection(position);
        FeatureSelectView.OnContentItemClickListener contentItemClickListener2 = featureSelectView.contentItemClickListener;
        if (contentItemClickListener2 != null) {
            contentItemClickListener2.onContentClicked(position);
        }
    }
}
