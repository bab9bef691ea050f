/*
 * Shows a wallpaper feed in which each row is a wallpaper, an in-house app promotion or a native
 * ad. The holder's view type, which is a layout resource id, chooses which kind a row is.
 * Subclasses supply the row count, the standard create and bind callbacks, the ad lists and the
 * download and set-as actions; the overloads here inflate a layout and bind one Wallpaper into a
 * holder. Download and set-as clicks reach the adapter by method name, and the Wallpaper is read
 * back from the button tag that constructWallpaper sets.
 */
package com.melmevel.wallpapers.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.annotation.CalledByReflection;
import com.melmevel.wallpapers.data.App;
import com.melmevel.wallpapers.data.Wallpaper;
import com.melmevel.wallpapers.fragment.WallpapersFragment;
import com.melmevel.wallpapers.system.G;
import com.melmevel.wallpapers.system.PreferencesManager;
import com.melmevel.wallpapers.utils.ListenerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.ViewHolder> {
	/**
	 * Every field is optional because the three row layouts carry different subsets of these ids;
	 * a field stays null when the inflated layout lacks its id, so each construct method relies on
	 * its layout providing the fields it reads.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@Nullable @BindView(R.id.container) FrameLayout container;
		@Nullable @BindView(R.id.native_ad_container) LinearLayout nativeAdContainer;
		@Nullable @BindView(R.id.inhouse_ad_title) TextView title;
		@Nullable @BindView(R.id.inhouse_ad_icon) ImageView icon;
		@Nullable @BindView(R.id.inhouse_ad_portrait1) ImageView portrait1;
		@Nullable @BindView(R.id.inhouse_ad_portrait2) ImageView portrait2;
		@Nullable @BindView(R.id.inhouse_ad_portrait3) ImageView portrait3;
		@Nullable @BindView(R.id.image) ImageView image;
		@Nullable @BindView(R.id.download) TextView downloadBtn;
		@Nullable @BindView(R.id.set_as) TextView setAsBtn;
		@Nullable @BindView(R.id.pin_id) TextView pinId;
		@Nullable @BindView(R.id.ads_notice) TextView adsNoticeView;
		/**
		 * Object whose onClickDownload and onClickSetAs methods the buttons call by name; the
		 * overload below passes this adapter.
		 */
		Object m_target;
		public ViewHolder(View _itemView, Object _target) {
			super(_itemView);
			ButterKnife.bind(this, _itemView);
			m_target = _target;
		}
	}

	protected abstract void onClickDownload(View btn, Wallpaper wallpaper);

	protected abstract void onClickSetAs(View btn, Wallpaper wallpaper);

	protected abstract ArrayList<App> getInHouseAdsList();

	protected abstract ArrayList<NativeAd> getNativeAdsList();

	/**
	 * The new holder's target is this adapter, and the view is inflated against parent without
	 * attaching it, so the parent's layout params apply.
	 */
	public ViewHolder onCreateViewHolder(LayoutInflater _Inflater, ViewGroup parent, int _layoutId) {
		return new ViewHolder(_Inflater.inflate(_layoutId, parent, false), this);
	}

	/*======================================== certain native functions begin ========================================*/

	@Override
	public int getItemViewType(int position) {
		// Every position reports the wallpaper layout; the two ad layouts are reached only if an
		// override returns them, since bindViewHolder dispatches on the same layout ids.
		return R.layout.item_wallpaper;
	}

	public void onBindViewHolder(Context _context, Wallpaper _item, ViewHolder _holder, int _position) {
		bindViewHolder(_context, _item, _holder, _position);
	}

	@CalledByReflection
	public void onClickDownload(View btn) {
		// Reached by name from the listener set in constructWallpaper; the cast fails if the
		// button's tag is not a Wallpaper, so the tag must be set before any click.
		onClickDownload(btn, (Wallpaper) btn.getTag());
	}

	@CalledByReflection
	public void onClickSetAs(View btn) {
		onClickSetAs(btn, (Wallpaper) btn.getTag());
	}

	/*======================================== certain native functions end ========================================*/

	/*======================================== helping method begin ========================================*/

	private void bindViewHolder(Context _context, Wallpaper _item, ViewHolder _holder, int _position) {
		// Types other than the three layouts bind nothing and leave the holder's views as they
		// were.
		switch (_holder.getItemViewType()) {
			case R.layout.item_wallpaper:
				constructWallpaper(_context, _item, _holder, _position);
				break;
			case R.layout.item_background_inhouse_ads:
				constructInhouseAd(_context, _item, _holder, _position);
				break;
			case R.layout.item_background_native_ads:
				contructNativeAd(_context, _item, _holder, _position);
				break;
		}
	}

	private void updateAdsNotice(Context _context, ViewHolder _holder) {
		int adLeft = PreferencesManager.getInstance().getInterstitialAdChance(_context);
		_holder.adsNoticeView.setText("Ads will appear in " + adLeft + " downloads");
	}

	private void constructInhouseAd(final Context _context, Wallpaper item, ViewHolder _holder, int _position) {
		ArrayList<App> inhouseAdsList = getInHouseAdsList();

		if (inhouseAdsList == null || inhouseAdsList.size() == 0)
			return;
		// Shuffles the returned list in place before picking, so the app shown at a given position
		// can change from one bind to the next.
		Collections.shuffle(inhouseAdsList);

		// The offset position moves to the next list slot every 11 positions and wraps by list
		// size; for example, 25 positions past INHOUSE_ROTATION_NUM with 3 apps gives 25 / 11 = 2
		// and 2 % 3 = 2, the third entry.
		final App _app = inhouseAdsList.get(((_position - WallpapersFragment.INHOUSE_ROTATION_NUM) / 11) % inhouseAdsList.size());

		String text = String.format(_context.getString(R.string.wallpapers_in_title), _app.getTitle());
		_holder.title.setText(text);

		Glide.with(_context).load(_app.getIcon()).into(_holder.icon);

		ArrayList<String> urlList = new ArrayList<>();
		// Builds portraitSize urls, numbered from 1; at least 3 are needed since the first three
		// are read below.
		for (int i = 0; i < _app.getPortraitSize(); ++i) {
			String url = "https://s3.ap-northeast-2.amazonaws.com/com.melmevel/images/" + _app.getGroup() + "/portrait/" + (i + 1) + ".jpg";
			urlList.add(url);
		}
		Collections.shuffle(urlList);

		Glide.with(_context).load(urlList.get(0)).into(_holder.portrait1);
		Glide.with(_context).load(urlList.get(1)).into(_holder.portrait2);
		Glide.with(_context).load(urlList.get(2)).into(_holder.portrait3);

		_holder.nativeAdContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String appPackageName = _app.getPackageName();
				try {
					// Opens the app's page in a store app first, with a URI-encoded referrer; when
					// no activity handles the market scheme, the ActivityNotFoundException falls
					// back to the store's web page without the referrer.
					_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=" + android.net.Uri.encode("utm_source=house&utm_medium=feed"))));
				} catch (android.content.ActivityNotFoundException anfe) {
					_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
	}

	private void contructNativeAd(final Context context, Wallpaper item, ViewHolder holder, int position) {
		ArrayList<NativeAd> nativeAdsList = getNativeAdsList();

		LinearLayout adView = holder.nativeAdContainer;
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_advertiser);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
		TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
		ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
		TextView adDownload = (TextView) adView.findViewById(R.id.native_ad_download_button);

		// With no ads, the holder keeps whatever a previous bind showed, since the views above
		// were only looked up.
		if (nativeAdsList == null || nativeAdsList.size() == 0)
			return;
		// Same rotation as the in-house ads but every 6 positions; 13 positions past
		// NATIVE_ROTATION_NUM with 2 ads gives 13 / 6 = 2 and 2 % 2 = 0, the first ad.
		NativeAd nativeAd = nativeAdsList.get(((position - WallpapersFragment.NATIVE_ROTATION_NUM) / 6) % nativeAdsList.size());

		nativeAdSocialContext.setText(nativeAd.getAdvertiserName());
		nativeAdTitle.setText(nativeAd.getAdHeadline());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		clickableViews.add(adDownload);

		// Hands the whole ad container, the media view and the icon view to the NativeAd so the ad
		// library can fill the media and icon and handle interaction on the container.
		nativeAd.registerViewForInteraction(adView, nativeAdMedia, adIcon);

		String adText = nativeAd.getAdBodyText();
		// A null or blank body text hides the body view; a recycled holder shows it again.
		if (TextUtils.isEmpty(adText != null ? adText.trim() : "")) {
			nativeAdBody.setVisibility(View.GONE);
		} else {
			nativeAdBody.setVisibility(View.VISIBLE);
		}
	}

	private void constructWallpaper(Context context, Wallpaper item, ViewHolder holder, int position) {
		holder.downloadBtn.setTag(item);
		holder.setAsBtn.setTag(item);
		// Keeps the color's RGB and masks the alpha byte with 0x4D, so an opaque 0xFF336699
		// becomes 0x4D336699, about 30 percent opaque.
		holder.container.setBackgroundColor(item.getPrettyColor() & 0x4DFFFFFF);

		float ratio = item.getImageRatio();
		// A zero ratio would divide to infinity below; treating it as 1 makes the height equal to
		// itemHeight.
		if (ratio == 0) ratio = 1;
		// Height is itemHeight divided by the ratio; an itemHeight of 600 with a ratio of 0.75
		// gives 800.
		holder.container.getLayoutParams().height = Math.round(G.wallpapers.itemHeight / ratio);
		holder.image.getLayoutParams().height = Math.round(G.wallpapers.itemHeight / ratio);

		String image = item.getThumbnailUrl();
		// Both callbacks return false, so Glide handles failures and finished loads in its usual
		// way.
		Glide.with(context).load(image).fitCenter().listener(new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
				return false;
			}
		}).into(holder.image);

		// Binds by method name with holder.m_target as receiver, so these names must match
		// onClickDownload(View) and onClickSetAs(View) on that object.
		ListenerUtils.setOnClickListener(holder.downloadBtn, holder.m_target, "onClickDownload");
		ListenerUtils.setOnClickListener(holder.setAsBtn, holder.m_target, "onClickSetAs");
		// left is 3 minus the stored chance, and it exceeds 3 only when the chance is negative,
		// which picks the purchased text. Otherwise a chance of 1 gives a left of 2, written in
		// place of $AD_CHANCE$.
		int left = 3 - PreferencesManager.getInstance().getInterstitialAdChance(context);

		if (left > 3) {
			holder.adsNoticeView.setText(context.getString(R.string.ads_notice_purchased));
		}
		else {
			holder.adsNoticeView.setText(context.getString(R.string.ads_notice_not_purchased)
					.replace("$AD_CHANCE$", "" + left));
		}

		holder.pinId.setText(item.getId());
	}

	/*======================================== helping method end ========================================*/
}
