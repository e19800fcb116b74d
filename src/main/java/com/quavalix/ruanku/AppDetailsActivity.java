/*
 * Shows one app's detail page, mostly from extras in the launching Intent: name, description, size
 * and icon, a banner list from FirstActivity.config, and up to six related apps picked at random
 * from a JSON list extra. A link extra is loaded into an off-screen WebView that has been handed
 * to a PageResolver with a ResolveCallback. The visible WebView's download listener passes URLs to
 * startDownload, which queues an Aria task and opens DownActivity. The download button opens a
 * dialog whose buttons go through AppDetailsDialogClickListener. The static bridge methods at the
 * end forward to the private handlers, and setDownUrl stores the link that confirmDownload later
 * requests.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.adapter.AppListAdapter;
import com.quavalix.ruanku.adapter.HomeTools1Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityAppDetailsBinding;
import com.quavalix.ruanku.databinding.DialogLottie1Binding;
import com.quavalix.ruanku.utils.FavoriteStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.ResolveCallback;

import util.StringCipher;

import http.HttpRequest;

import permission.PermissionHelper;

import com.quavalix.ruanku.StorageHelper.DownloadPath;

public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

	/**
	 * Parsed from a FirstActivity.config entry by a JSON round trip in initActivity; backs the rv1
	 * adapter.
	 */
	private ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
	/**
	 * Full related-app pool parsed from an Intent extra; openAppDetail passes it whole to the next
	 * detail page, so every page in the chain draws from the same pool.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Displayed subset built in initActivity; adapter positions index straight into it in
	 * openAppDetail, so its order must match the adapter's.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	/**
	 * Read from an extra and loaded into the off-screen WebView only after the PageResolver has
	 * been built around that view.
	 */
	private String lanzouUrl;

	/**
	 * Last URL that the WebView download listener handed to startDownload.
	 */
	private String url;

	/**
	 * Assigned only in setDownUrl; confirmDownload sends it as the request URL, so it is null
	 * until that call happens.
	 */
	private String downUrl;

	@Override
	@SuppressLint("ResourceAsColor")
	public void initActivity(Bundle savedInstanceState) {
		// Pushes the content below the status bar and above the navigation bar plus 56dp; for
		// example, density 2.75 and a 66px bottom inset give 66 + 154 = 220px of bottom margin.
		ViewCompat.setOnApplyWindowInsetsListener(binding.linear, (v, insets) -> {
			androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			mlp.topMargin = systemBars.top;
			// The (int) cast truncates the dp conversion, so a fractional pixel count is dropped.
			mlp.bottomMargin = systemBars.bottom + (int) (56f * v.getContext().getResources().getDisplayMetrics().density);
			v.setLayoutParams(mlp);
			return insets;
		});
		// 返回按钮点击事件
		binding.back.setOnClickListener(v -> goBack(v));

		// cardOne and bottom get two rounded and two square corners, and cardTwo gets four rounded
		// ones.
		StringCipher.setCorners(context, binding.cardOne, 18,18,0,0);
		StringCipher.setCorners(context, binding.cardTwo, 24,24,24,24);
		StringCipher.setCorners(context, binding.bottom, 24,24,0,0);
		lanzouUrl = getIntent().getStringExtra(stringDecrypt("", 62));
		binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 62)));
		binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 62)));
		binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 62)));
		// initData sets the same texts and icon again, so this first pass is overwritten once
		// initData runs.
		AppHelpers.crossFade(Glide.with(context)
		.load(getIntent().getStringExtra(stringDecrypt("", 62)))
		.centerCrop()
		.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
		.priority(Priority.IMMEDIATE))
		.into(binding.image);
		// Created here and never added to a layout in this method; it only feeds the resolver.
		WebView view = new WebView(context);
		// The loading dialog stays up until startDownload dismisses StringCipher.loadingDialog.
		StringCipher.showLoading(context);
		// If the pattern finds a match, pageId becomes capture group 1; otherwise the whole extra
		// is kept.
		String pageId = getIntent().getStringExtra(stringDecrypt("", 62));
		if (pageId == null) {
			pageId = null;
		} else {
			Matcher matcher = Pattern.compile(StringCipher.decode("")).matcher(pageId);
			if (matcher.find()) {
				pageId = matcher.group(1);
			}
		}
		ResolveCallback resolveCallback = new ResolveCallback(4, this);
		new com.google.android.material.floatingactionbutton.PageResolver(pageId, view, resolveCallback);

		view.loadUrl(lanzouUrl);
		// Only the url argument is used by startDownload; the other download parameters are passed
		// along but ignored.
		binding.webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				AppDetailsActivity.this.startDownload(url,userAgent,contentDisposition,mimetype,contentLength);
			}
		});

		binding.webview.setWebViewClient(new InlineWebViewClient());

		// String.valueOf means a missing config key shows the text "null".
		binding.rjjt.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 62))));
		// Serializing the config value and parsing it back turns whatever shape Gson held it in
		// into a list of HashMaps for the adapter.
		banner = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(stringDecrypt("", 62))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		BaseAdapter<HashMap<String, Object>> bannerAdapter = new HomeTools1Adapter(banner);
		bannerAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HashMap<String, Object>>() {
			@Override
			public void onItemClick(View v, HashMap<String, Object> data, int position) {
				openItemLink(v,data,position);
			}
		});

		binding.rv1.setAdapter(bannerAdapter);
		binding.download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOptionsDialog(v);
			}
		});

		// A missing extra parses to a null list, so list.size() below throws NullPointerException,
		// which the catch turns into hiding the hot section.
		list = new Gson().fromJson(getIntent().getStringExtra(stringDecrypt("", 62)), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		try {
			
			// With fewer than six items all of them are shown in random order; otherwise six
			// distinct random items are picked.
			if (list.size() < 6) {
				
				int[] indexes = new int[list.size()];
				int i = 0;
				int randomIndex = 0;
				
				// Rejection sampling: a draw that equals an earlier slot decrements i, so the same
				// slot is drawn again; with size 3, draws 2, 2 reject the second 2 and retry slot
				// 1.
				for (i = 0; i < list.size(); i++ ) {
					
					// Math.random is in [0, 1), so the index always falls in 0..size-1.
					randomIndex = (int)(Math.random()*list.size());
					indexes[i] = randomIndex;
					for (int j = 0; j < i; j++) {
						
						if (indexes[j] == randomIndex) {
							i--;
							break;
						}
					}
				}
				
				// Copies five fields of each chosen item into a fresh map instead of sharing the
				// list's maps.
				for (i = 0; i < list.size(); i++) {
					
					HashMap<String, Object> item = new HashMap<>();
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					listmap.add(item);
				}
			} else {
				
				int[] indexes = new int[6];
				int i = 0;
				int randomIndex = 0;
				
				indexes[0] = 0;
				for (i = 0; i < 6; i++ ) {
					
					// Six distinct indexes always exist because this branch needs size of at least
					// six, but with exactly six the last slots can take many redraws.
					randomIndex = (int)(Math.random()*list.size());
					indexes[i] = randomIndex;
					for (int j = 0; j < i; j++) {
						
						if (indexes[j] == randomIndex) {
							i--;
							break;
						}
					}
				}
				
				for (i = 0; i < 6; i++) {
					HashMap<String, Object> item = new HashMap<>();
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					item.put(stringDecrypt("", 62), list.get(indexes[i]).get(stringDecrypt("", 62)));
					listmap.add(item);
				}
			}
		} catch (NullPointerException e) {
			
			e.printStackTrace();
			// Entries added before the exception remain in listmap, but the section holding them
			// is hidden.
			binding.hot.setVisibility(View.GONE);
		}

		BaseAdapter<HashMap<String, Object>> listmapAdapter = new AppListAdapter(listmap);
		listmapAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<HashMap<String, Object>>() {
			@Override
			public void onItemClick(View v, HashMap<String, Object> data, int position) {
				openAppDetail(v,data,position);
			}
		});

		// Two-column grid over the picked apps; clicks open another instance of this activity.
		binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
		binding.rv.setAdapter(listmapAdapter);
		initData();
	}

    /**
     * Repeats the text and icon setup, shows the favorite state, wires the share and favorite
     * buttons, and then sends a GET whose response goes to AppDetailsLoader with code 1.
     */
    private void initData() {
        // 设置名称、内容和大小
        binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 62)));
        binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 62)));
        binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 62)));

        // 使用 Glide 加载图标
        AppHelpers.crossFade(Glide.with(context)
                .load(getIntent().getStringExtra(stringDecrypt("", 62)))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE))
                .into(binding.image);

        // 获取单例收藏存储
        FavoriteStore store = FavoriteStore.getInstance(context);
        // 如果已经收藏，改成已收藏图标，否则改成未收藏图标
        if (store.contains(getIntent().getStringExtra(stringDecrypt("", 62)))) {
            // A filled icon marks a link already in the store, and the outline icon marks one that
            // is not.
            binding.loveIcon.setImageResource(R.drawable.vector_lovey);
        } else {
            binding.loveIcon.setImageResource(R.drawable.vector_loves);
        }

        // 分享按钮点击
        binding.shareCard.setOnClickListener(new AppDetailsClickListener(this, 0));
        // 收藏按钮点击
        binding.loveCard.setOnClickListener(new ViewClickDispatcher(0, this, store));

        HttpRequest request = new HttpRequest();
        request.url = getIntent().getStringExtra(stringDecrypt("", 62));
        // The request sends the device's default WebView user agent as a header.
        request.header(stringDecrypt("", 62), WebSettings.getDefaultUserAgent(context));
        request.GET().execute(new AppDetailsLoader(this, 1));
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Stores the URL, closes the loading dialog, queues an Aria task under the download root and
     * opens DownActivity to show it.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.url = url;

        // Any exception from the dismiss is only printed, so the download is still queued.
        try {
            StringCipher.loadingDialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(getIntent().getStringExtra(stringDecrypt("", 62)))
                .setFilePath(DownloadPath.getRoot() + stringDecrypt("", 62) + getString(R.string.文字_下载路径) + stringDecrypt("", 62) + binding.name.getText())
                .create();
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * A banner item whose type field matches a fixed value opens BrowserActivity with two of its
     * fields; any other item is opened as a URI by an implicit intent.
     */
    private void openItemLink(View v, HashMap<String, Object> item, int index) {
        if (String.valueOf(item.get(stringDecrypt("", 62))).equals(stringDecrypt("", 62))) {
            Intent i = new Intent(v.getContext(), BrowserActivity.class);
            i.putExtra(stringDecrypt("", 62), String.valueOf(item.get(stringDecrypt("", 62))));
            i.putExtra(stringDecrypt("", 62), String.valueOf(item.get(stringDecrypt("", 62))));
            startActivity(i);
        } else {
            try {
                Uri url = Uri.parse(String.valueOf(item.get(stringDecrypt("", 62))));
                Intent viewIntent = new Intent();
                viewIntent.setAction(stringDecrypt("", 62));
                viewIntent.setData(url);
                startActivity(viewIntent);
            } catch (Exception e) {
                // A failure here, such as no app handling the URI, is printed and the tap does
                // nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog, copies a link extra to the clipboard as plain text and confirms with a
     * toast.
     */
    private void copyLinkToClipboard(AlertDialog dlg, View v) {
        dlg.dismiss();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) context.getSystemService(stringDecrypt("", 62));
        android.content.ClipData clipData = android.content.ClipData.newPlainText(stringDecrypt("", 62), getIntent().getStringExtra(stringDecrypt("", 62)));
        clip.setPrimaryClip(clipData);
        Toast.makeText(context, stringDecrypt("", 62), Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike openItemLink, nothing here catches a failure to parse the link or resolve the intent.
     */
    private void openLinkFromDialog(AlertDialog dlg, View v) {
        dlg.dismiss();
        Uri url = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 62)));
        Intent viewIntent = new Intent();
        viewIntent.setAction(stringDecrypt("", 62));
        viewIntent.setData(url);
        startActivity(viewIntent);
    }

    /**
     * Without the permission it only asks for it, so the user must tap again after granting it;
     * with the permission it requests downUrl and hands the response to AppDetailsLoader with code
     * 0.
     */
    private void confirmDownload(AlertDialog dlg, View v) {
        dlg.dismiss();

        if (!PermissionHelper.hasPermission(context, stringDecrypt("", 62))) {
            MainActivity.getPermission(context);
        } else {
            StringCipher.showLoading(this);
            HttpRequest request = new HttpRequest();
            request.url = downUrl;
            request.header(stringDecrypt("", 62), WebSettings.getDefaultUserAgent(this));
            request.GET().execute(new AppDetailsLoader(this, 0));
        }
    }

    private void showOptionsDialog(View v) {
        // The int extra, defaulting to 0, selects an entry in FirstActivity.lanzou; only when its
        // field matches a fixed value does the task-file check apply.
        if (stringDecrypt("", 62).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("", 62), 0)).get(stringDecrypt("", 62)))) {
            String taskPath = context.getFilesDir() + stringDecrypt("", 62) + FirstActivity.config.get(stringDecrypt("", 62));
            // True when the path is missing or is not a regular file, and in that case
            // TaskActivity opens instead of the dialog.
            if (new File(taskPath).exists() ? !new File(taskPath).isFile() : true) {
                startActivity(new Intent(context, TaskActivity.class));
            } else {
                final HashMap<String, Object> map = GsonFactory.getSingletonGson().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 62))), new TypeToken<HashMap<String, Object>>(){}.getType());
                final DialogLottie1Binding binding = DialogLottie1Binding.inflate(LayoutInflater.from(context));
                final AlertDialog dlg = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
                binding.title.setText(String.valueOf(map.get(stringDecrypt("", 62))));
                binding.subTitle.setText(String.valueOf(map.get(stringDecrypt("", 62))));
                binding.lottie.setAnimation(stringDecrypt("", 62));
                // The codes 0, 1 and 2 tell AppDetailsDialogClickListener which action each button
                // runs; note that button3 gets 1 and button2 gets 2.
                binding.button1.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 0));
                binding.button3.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 1));
                binding.button2.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 2));
                dlg.show();
            }
        } else {
            // Same dialog as above, shown without the task-file check.
            final HashMap<String, Object> map = GsonFactory.getSingletonGson().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 62))), new TypeToken<HashMap<String, Object>>(){}.getType());
            final DialogLottie1Binding binding = DialogLottie1Binding.inflate(LayoutInflater.from(context));
            final AlertDialog dlg = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
            binding.title.setText(String.valueOf(map.get(stringDecrypt("", 62))));
            binding.subTitle.setText(String.valueOf(map.get(stringDecrypt("", 62))));
            binding.lottie.setAnimation(stringDecrypt("", 62));
            binding.button1.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 0));
            binding.button3.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 1));
            binding.button2.setOnClickListener(new AppDetailsDialogClickListener(this, dlg, 2));
            dlg.show();
        }
    }

    /**
     * Opens a fresh detail page for the tapped related app, building its extras from the tapped
     * item, the current page's extras and the matching listmap entry.
     */
    private void openAppDetail(View v, HashMap<String, Object> item, int index) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 62), String.valueOf(item.get(stringDecrypt("", 62))));
        intent.putExtra(stringDecrypt("", 62), String.valueOf(item.get(stringDecrypt("", 62))));
        intent.putExtra(stringDecrypt("", 62), String.valueOf(item.get(stringDecrypt("", 62))));
        // Plain concatenation, so a missing key appends the text "null".
        intent.putExtra(stringDecrypt("", 62), stringDecrypt("", 62) + item.get(stringDecrypt("", 62)));
        // Cuts a piece out of the current page's extra with substringBetween and joins it to a
        // field of listmap.get(index); index must be a valid position in listmap.
        intent.putExtra(stringDecrypt("", 62), stringDecrypt("", 62) + StringCipher.substringBetween(getIntent().getStringExtra(stringDecrypt("", 62)), stringDecrypt("", 62), stringDecrypt("", 62)) + stringDecrypt("", 62) + listmap.get(index).get(stringDecrypt("", 62)));
        // Sends the whole pool, not the six shown, so the next page can pick again.
        intent.putExtra(stringDecrypt("", 62), new Gson().toJson(list));
        startActivity(intent);
    }

    private void shareApp(View v) {
        // Share text joins two extras between fixed pieces; the intent's action, extra key and
        // MIME type come from StringCipher.decode.
        String shareText = stringDecrypt("", 62) + getIntent().getStringExtra(stringDecrypt("", 62)) +
                stringDecrypt("", 62) + getIntent().getStringExtra(stringDecrypt("", 62));
        Intent intent = new Intent();
        intent.setAction(StringCipher.decode(""));
        intent.putExtra(StringCipher.decode(""), shareText);
        intent.setType(StringCipher.decode(""));
        context.startActivity(intent);
    }

    /**
     * Removes the link if stored, otherwise stores a five-field entry; the toast and icon change
     * only when removeFavorite or save returns true.
     */
    private void toggleFavorite(FavoriteStore store, View v) {
        String title       = getIntent().getStringExtra(stringDecrypt("", 62));
        String size        = getIntent().getStringExtra(stringDecrypt("", 62));
        String icon        = getIntent().getStringExtra(stringDecrypt("", 62));
        String intro       = getIntent().getStringExtra(stringDecrypt("", 62));
        String lanzouLink  = getIntent().getStringExtra(stringDecrypt("", 62));

        if (store.contains(lanzouLink)) {
            if (store.removeFavorite(lanzouLink)) {
                Toast.makeText(context, stringDecrypt("", 62), Toast.LENGTH_SHORT).show();
                binding.loveIcon.setImageResource(R.drawable.vector_loves);
            }
        } else {
            boolean added = false;
            if (!store.contains(lanzouLink)) {
                // 构造 HashMap（key 由 FavoriteStore.decodeString 解码）
                HashMap<String, String> item = new HashMap<>();
                item.put(FavoriteStore.decodeString(""), title);
                item.put(FavoriteStore.decodeString(""), size);
                item.put(FavoriteStore.decodeString(""), icon);
                item.put(FavoriteStore.decodeString(""), intro);
                item.put(FavoriteStore.decodeString(""), lanzouLink);

                // The entry goes into the store's shared list before save is called, so it is
                // already in memory when save reports its result.
                store.favorites.add(item);
                added = store.save();
            }
            if (added) {
                Toast.makeText(context, stringDecrypt("", 62), Toast.LENGTH_SHORT).show();
                binding.loveIcon.setImageResource(R.drawable.vector_lovey);
            }
        }
    }

	/**
	 * Each pair of characters gives one byte, taken from their positions in a lookup table; the
	 * bytes are then unchained with an XOR and decoded with a named charset.
	 */
	public static String stringDecrypt(String src, int key) {
		try {
			
			// An odd-length source loses its last character, because each output byte needs two
			// characters.
			int len = src.length() / 2;
			char[] chars = src.toCharArray();
			byte[] b = new byte[len];
			
			for (int i = 0; i < len; i++) {
				
				// The first character's table position becomes the high four bits and the second's
				// the low four bits.
				int h = "".indexOf(chars[i * 2]) << 4;
				int l = "".indexOf(chars[i * 2 + 1]);
				b[i] = (byte) (h | l);
			}
			
			byte[] enc = new byte[len];
			
			// For key 62, 0x3E ^ 0x60 gives 0x5E, the value mixed into every byte after the first.
			key = key ^ 0x60;
			enc[0] = (byte) (b[0] ^ 0x1C);
			
			for (int i = 1; i < len; i++) {
				
				// Each output byte depends on the previous output byte, so the bytes must be
				// processed in order starting from enc[0].
				enc[i] = (byte) (enc[i-1] ^ b[i] ^ key);
			}
			
			return new String(enc, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

    /**
     * These static bridges let the listener classes reach the private handlers; each one forwards
     * its arguments unchanged.
     */
    public static void onOpenLinkClick(AppDetailsActivity activity, AlertDialog dialog, View view) {
        activity.openLinkFromDialog(dialog, view);
    }

    public static void onCopyLinkClick(AppDetailsActivity activity, AlertDialog dialog, View view) {
        activity.copyLinkToClipboard(dialog, view);
    }

    public static void onBackClick(AppDetailsActivity activity, View view) {
        activity.goBack(view);
    }

    public static void onDownloadStart(AppDetailsActivity activity, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    }

    public static void onConfirmDownloadClick(AppDetailsActivity activity, AlertDialog dialog, View view) {
        activity.confirmDownload(dialog, view);
    }

    public static void onBannerItemClick(AppDetailsActivity activity, View view, HashMap map, int position) {
        activity.openItemLink(view, map, position);
    }

    public static void onFavoriteClick(AppDetailsActivity activity, FavoriteStore store, View view) {
        activity.toggleFavorite(store, view);
    }

    public static void onDownloadClick(AppDetailsActivity activity, View view) {
        activity.showOptionsDialog(view);
    }

    public static void onShareClick(AppDetailsActivity activity, View view) {
        activity.shareApp(view);
    }

    public static void onAppItemClick(AppDetailsActivity activity, View view, HashMap map, int position) {
        activity.openAppDetail(view, map, position);
    }

    /**
     * The only place that assigns downUrl; it must run before confirmDownload sends its request.
     */
    public static void setDownUrl(AppDetailsActivity activity, String downUrl) {
        activity.downUrl = downUrl;
    }
}
