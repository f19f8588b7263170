/*
 * Connects ImageFragment's four view fields to views found by id under a source view, and clears
 * them again on unbind.
 */
package com.garbera.piingnew;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all four views.
    target.ivstatus = Utils.findRequiredViewAsType(source, R.id.ivstatus, "field 'ivstatus'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mVideoView1 = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'mVideoView1'", VideoView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivstatus = null;
    target.mVideoView = null;
    target.mVideoView1 = null;
    target.webview = null;
  }
}
