/*
 * Shows the app's two-button prompts, reads the app version and posts an order-paid notification.
 * Every dialog inflates the same dialog_type_of_ping layout, fills the content text and the left
 * and right buttons, then creates and shows the dialog. Only after that does it attach a click
 * listener, because each listener class is built with the Dialog it must dismiss. The attached
 * listener decides what the left button does: run a callback, start another activity, or start
 * Aty_LoginSign for a result. Only showTwoButtonDialog returns its dialog.
 */
package com.mitezo.tese.json;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_OrderMag;
import com.mitezo.tese.callback.ConfirmCallback;

public class DialogHelper {
	/** Content and button texts of the network retry dialog. */
	public static final String[] RETRY_TEXTS = {"网络连接失败，请检查网络后重试", "关闭", "重试"};

	/**
	 * strings must hold at least three entries: 0 is the content, 1 the left button and 2 the
	 * right button, and fewer throws ArrayIndexOutOfBoundsException. The one listener receives
	 * both buttons, so it must tell them apart by view id and dismiss the returned dialog itself,
	 * since nothing here does.
	 */
	public static Dialog showTwoButtonDialog(Context context,
			View.OnClickListener listener, String[] strings,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_type_of_ping, null);
		builder.setView(layout).setCancelable(cancelable);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText(strings[0]);

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText(strings[1]);

		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText(strings[2]);

		Dialog dialog = builder.create();
		dialog.show();

		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
		return dialog;
	}

	/**
	 * Reads versionName for this app's own package. If the lookup throws, the stack trace is
	 * printed and the one-space default is returned.
	 */
	public static String getAppVersion(Context context) {
		String versionName = " ";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Through CartAddedListener the callback runs only on the left button. The right button, back
	 * or an outside touch close the dialog without calling it.
	 */
	public static void showCartAddedDialog(Context context,
			ConfirmCallback confirmCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);

		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_type_of_ping, null);
		builder.setView(layout).setCancelable(true);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText("成功添加购物车");

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText("前往购物车");
		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText("继续购物");

		Dialog dialog = builder.create();

		dialog.show();
		View.OnClickListener listener = new CartAddedListener(confirmCallback, dialog);
		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
	}

	/**
	 * Same dialog and texts as the callback version, but MainNavListener makes the left button
	 * start MainActivity and finish this activity.
	 */
	public static void showCartAddedDialog(FragmentActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_type_of_ping,
				null);
		builder.setView(layout).setCancelable(true);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText("成功添加购物车");

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText("前往购物车");
		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText("继续购物");

		Dialog dialog = builder.create();
		dialog.show();
		View.OnClickListener listener = new MainNavListener(activity, dialog);
		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
	}

	/**
	 * The clearing happens before the dialog appears, so the values are gone even if the user
	 * cancels. The left button starts Aty_LoginSign for a result under requestCode. The right
	 * button, back or an outside touch only close the dialog.
	 */
	public static void showLoginPrompt(FragmentActivity activity, int requestCode) {
		// Clear the stored user info before asking to log in
		CacheUtil.remove(activity, "User_Data", "account");
		CacheUtil.remove(activity, "User_Data", "photo");
		CacheUtil.remove(activity, "User_Data", "name");
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);

		View layout = LayoutInflater.from(activity).inflate(
				R.layout.dialog_type_of_ping, null);
		builder.setView(layout).setCancelable(true);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText("您还没有登陆 哟！");

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText("登陆");
		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText("取消");

		Dialog dialog = builder.create();
		dialog.show();
		View.OnClickListener listener = new LoginPromptDismissListener(activity, requestCode, dialog);
		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
	}

	/**
	 * Differs from showLoginPrompt in two ways: the caller chooses cancelable, and
	 * LoginPromptListener makes the right button also finish the activity. With cancelable false,
	 * back cannot simply close the prompt.
	 */
	public static void showLoginPromptCancelable(FragmentActivity activity, int requestCode, boolean cancelable) {
		// Clear the stored user info before asking to log in
		CacheUtil.remove(activity, "User_Data", "account");
		CacheUtil.remove(activity, "User_Data", "photo");
		CacheUtil.remove(activity, "User_Data", "name");
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);

		View layout = LayoutInflater.from(activity).inflate(
				R.layout.dialog_type_of_ping, null);
		builder.setView(layout).setCancelable(cancelable);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText("您还没有登陆 哟！");

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText("登陆");
		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText("取消");

		Dialog dialog = builder.create();
		dialog.show();
		View.OnClickListener listener = new LoginPromptListener(activity, requestCode, dialog);
		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
	}

	/**
	 * Tapping the notification opens Aty_OrderMag with the int extra flag set to 12. It always
	 * posts under id 0, so each call replaces the notification already shown rather than adding
	 * another. setOngoing blocks swiping it away, while setAutoCancel removes it once tapped.
	 */
	public static void showOrderPaidNotification(Context context) {
		Intent intent = new Intent(context,
				Aty_OrderMag.class).putExtra(
				"flag", 12);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent, 0);
		Notification notification = new Notification.Builder(
				context).setAutoCancel(true)
				.setContentTitle("您有新的订单支付已完成").setContentText("点击查看")
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_app)
				.setWhen(System.currentTimeMillis())
				.setOngoing(true).getNotification();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, notification);
	}

	/**
	 * Through FavoriteListener the left button starts Aty_MyCollect and finishes this activity;
	 * the right button only dismisses.
	 */
	public static void showFavoriteAddedDialog(FragmentActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_type_of_ping,
				null);
		builder.setView(layout).setCancelable(true);

		TextView tvContent = (TextView) layout
				.findViewById(R.id.tv_content_dialog_ping_type);
		tvContent.setText("成功添加到我的收藏");

		Button btLeft = (Button) layout
				.findViewById(R.id.btn_left_dialog_ping_type);
		btLeft.setText("查看收藏");
		Button btRight = (Button) layout
				.findViewById(R.id.btn_right_dialog_ping_type);
		btRight.setText("继续购物");

		Dialog dialog = builder.create();
		dialog.show();
		View.OnClickListener listener = new FavoriteListener(activity, dialog);
		btLeft.setOnClickListener(listener);
		btRight.setOnClickListener(listener);
	}
}
