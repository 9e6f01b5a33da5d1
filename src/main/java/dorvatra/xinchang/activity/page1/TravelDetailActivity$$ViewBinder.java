/*
 * Looks up each of fourteen views in the inflated layout by resource id, casts it to the type of
 * the matching field on the activity and stores it there; unbind later sets the same fields back
 * to null. The only state is the target's fields, so bind has to run on a layout that contains
 * every listed id. The field description string travels with each lookup so that a missing or
 * wrongly typed view is reported under the field's name.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;

import butterknife.ButterKnife;



import dorvatra.xinchang.R;

public class TravelDetailActivity$$ViewBinder<T extends TravelDetailActivity> implements ButterKnife.ViewBinder<T> { 
	
	/**
	 * One local view variable is reused for every lookup. castView takes its result type from the
	 * field being assigned, so changing a field's declared type in the activity changes the cast
	 * here.
	 */
	@Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
		View view; 
		// findRequiredView fails rather than returning null when the id is absent, so any layout
		// that drops one of these ids breaks the whole bind.
		view = finder.findRequiredView(source, R.id.title_natural, "field 'titleNatural'");
		target.titleNatural = finder.castView(view, R.id.title_natural, "field 'titleNatural'");
		
		view = finder.findRequiredView(source, R.id.country_detail_web_view, "field 'countryDetailWebView'");
		target.countryDetailWebView = finder.castView(view, R.id.country_detail_web_view, "field 'countryDetailWebView'");
		
		view = finder.findRequiredView(source, R.id.shard_manager, "field 'shardManager'");
		target.shardManager = finder.castView(view, R.id.shard_manager, "field 'shardManager'");
		
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		
		view = finder.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore'");
		target.tvCommentMore = finder.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'");
		
		view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
		target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
		
		view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mXRefreshView'");
		target.mXRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'mXRefreshView'");
		
		view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
		target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
		
		view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
		target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
		
		view = finder.findRequiredView(source, R.id.no_net_work, "field 'noNetWork'");
		target.noNetWork = finder.castView(view, R.id.no_net_work, "field 'noNetWork'");
		
		view = finder.findRequiredView(source, R.id.vp_bottom_face, "field 'vp_bottom_face'");
		target.vp_bottom_face = finder.castView(view, R.id.vp_bottom_face, "field 'vp_bottom_face'");
		
		view = finder.findRequiredView(source, R.id.layout_panelroot, "field 'layout_panelroot'");
		target.layout_panelroot = finder.castView(view, R.id.layout_panelroot, "field 'layout_panelroot'");
		
		// The id main_activity_emoji is bound to the field mIb_Face, so the id and the field do
		// not share a name; renaming either means changing both the activity's annotation and this
		// pair of lines.
		view = finder.findRequiredView(source, R.id.main_activity_emoji, "field 'mIb_Face'");
		target.mIb_Face = finder.castView(view, R.id.main_activity_emoji, "field 'mIb_Face'");
		
		view = finder.findRequiredView(source, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
		target.bottom_face_radiogroup = finder.castView(view, R.id.bottom_face_radiogroup, "field 'bottom_face_radiogroup'");
		
	  }  @Override  public void unbind(T target) { 
		// Every field set in bind is cleared here, in the same order, so the activity keeps no
		// view references after unbinding.
		target.titleNatural = null;
		
		target.countryDetailWebView = null;
		
		target.shardManager = null;
		
		target.listView = null;
		
		target.tvCommentMore = null;
		
		target.layoutComment = null;
		
		target.mXRefreshView = null;
		
		target.etComment = null;
		
		target.textSend = null;
		
		target.noNetWork = null;
		
		target.vp_bottom_face = null;
		
		target.layout_panelroot = null;
		
		target.mIb_Face = null;
		
		target.bottom_face_radiogroup = null;
		
	  } }
