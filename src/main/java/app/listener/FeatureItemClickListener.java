/*
 * Handles a tap in the panel's content list. A locked panel forwards the tap as a permission
 * request. Otherwise the tap records an analytics event with the parent and item titles, moves the
 * selection and notifies the panel's content listener. The selection lives in the panel's own
 * fields, which this listener both reads and writes.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qb.camera.widget.FeatureSelectView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.ui.support.TrackingManager;
import model.CameraConfigItemEntity;

/**
 * Item clicks of the effect panel: the owner is the panel and the value the parent title.
 */
public final class FeatureItemClickListener implements OnItemClickListener {

    public final Object owner;

    public final Object value;

    public FeatureItemClickListener(Object owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        FeatureSelectView featureSelectView = (FeatureSelectView) this.owner;
        String parentTitle = (String) this.value;
        Intrinsics.checkNotNullParameter(featureSelectView, "this$0");
        Intrinsics.checkNotNullParameter(parentTitle, "$parentTitle");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // While the panel is locked, a click asks for permission instead of selecting an item.
        if (featureSelectView.permission) {
            FeatureSelectView.OnContentItemClickListener contentItemClickListener = featureSelectView.contentItemClickListener;
            if (contentItemClickListener != null) {
                // With no listener set, the click is simply dropped; either way the selection
                // stays unchanged.
                contentItemClickListener.onPermissionRequired();
                return;
            }
            return;
        }
        // An item without children that is already selected is not clicked again
        if (featureSelectView.contentList.get(position).getChildren().isEmpty()) {
            if (featureSelectView.contentSelection == position) {
                return;
            } else {
                // Items with children skip this check, so tapping a parent that is already
                // selected still records and reports the click.
                featureSelectView.contentSelection = position;
            }
        }
        BaseQuickAdapter contentAdapter = featureSelectView.contentAdapter;
        CameraConfigItemEntity cameraConfigItemEntity = contentAdapter != null ? (CameraConfigItemEntity) contentAdapter.getItem(position) : null;
        String title;
        // A missing adapter, item or title is tracked as an empty item title rather than skipped.
        if (cameraConfigItemEntity == null || (title = cameraConfigItemEntity.getTitle()) == null) {
            title = "";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("function_name", parentTitle);
        map.put("function_making", title);
        TrackingManager.INSTANCE.trackWithParams("making_function_click", map);
        // The setter runs after tracking and before the listener, so onItemClick sees the panel
        // with the new selection already applied.
        featureSelectView.setContentSelection(position);
        FeatureSelectView.OnContentItemClickListener contentItemClickListener = featureSelectView.contentItemClickListener;
        if (contentItemClickListener != null) {
            contentItemClickListener.onItemClick(position);
        }
    }
}
