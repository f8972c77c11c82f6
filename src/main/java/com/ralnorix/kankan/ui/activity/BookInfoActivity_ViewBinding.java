/*
 * Wires BookInfoActivity's views and clicks. The constructor assigns each bound field from the
 * source view by id and expected class through Utils. For the clickable views it also attaches an
 * anonymous DebouncingOnClickListener whose doClick method forwards to the matching activity method. Fields and listeners are
 * set in the same pass. unbind is empty, so the activity keeps its view references after it is
 * called.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.ExpandableTextView;
import com.ralnorix.kankan.ui.widget.glide.GlideImageView;
import com.ralnorix.kankan.ui.widget.taglayout.SimpleTagLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BookInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    // Each plain field takes one Utils.findRequiredViewAsType call with the source, the id, a description naming the
    // field, and the class the field must hold.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.ivBookBg = Utils.findRequiredViewAsType(source, R.id.iv_book_bg, "field 'ivBookBg'", GlideImageView.class);
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvBookIntro = Utils.findRequiredViewAsType(source, R.id.tv_book_intro, "field 'tvBookIntro'", ExpandableTextView.class);
    target.tvBookViews = Utils.findRequiredViewAsType(source, R.id.tv_book_views, "field 'tvBookViews'", TextView.class);
    target.tvBookLikes = Utils.findRequiredViewAsType(source, R.id.tv_book_likes, "field 'tvBookLikes'", TextView.class);
    target.tlBookTags = Utils.findRequiredViewAsType(source, R.id.tl_book_tags, "field 'tlBookTags'", SimpleTagLayout.class);
    target.tvChapterStatus = Utils.findRequiredViewAsType(source, R.id.tv_chapter_status, "field 'tvChapterStatus'", TextView.class);
    target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rv_chapters, "field 'rvChapters'", XRecyclerView.class);
    target.rvRelatedBooks = Utils.findRequiredViewAsType(source, R.id.rv_related_books, "field 'rvRelatedBooks'", XRecyclerView.class);
    View view;
    // Clickable views take two steps. Utils.findRequiredView returns the view, with a description naming both field
    // and method. A Utils.castView call with the class assigns the field, and that same view then
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_book_like, "field 'btnBookLike' and method 'likeBook'");
    target.btnBookLike = Utils.castView(view, R.id.btn_book_like, "field 'btnBookLike'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book_catalog, "field 'btnBookCatalog' and method 'showChapters'");
    target.btnBookCatalog = Utils.castView(view, R.id.btn_book_catalog, "field 'btnBookCatalog'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChapters();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_book, "field 'btnViewBook' and method 'viewBook'");
    target.btnViewBook = Utils.castView(view, R.id.btn_view_book, "field 'btnViewBook'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewBook();
      }
    });
    // flChaptersExpand is only a field. Clicks go through the separate tv_chapters_expand view
    // below, which has no field of its own.
    target.flChaptersExpand = Utils.findRequiredViewAsType(source, R.id.fl_chapters_expand, "field 'flChaptersExpand'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chapters_expand, "method 'expandChapters'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandChapters();
      }
    });
    // tv_recharge has no field either, and its only wiring is the click that calls recharge.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
