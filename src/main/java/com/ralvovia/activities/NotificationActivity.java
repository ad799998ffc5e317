package com.ralvovia.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.TextView;

import com.ralvovia.R;

/**
 * Shows the HTML text from the "notification" extra, with clickable web links drawn in yellow,
 * until OK is pressed.
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notification);

		TextView tvNotification = findViewById(R.id.tvNotification);

		Spanned html = Html.fromHtml(getIntent().getStringExtra("notification"));
		tvNotification.setText(html);
		tvNotification.setMovementMethod(LinkMovementMethod.getInstance());
		// Runs after setText so that plain web addresses in the text also become links. Linkify
		// drops the links the HTML already has, so they are put back.
		Linkify.addLinks(tvNotification, Linkify.WEB_URLS);
		Spannable text = (Spannable) tvNotification.getText();
		for (URLSpan link : html.getSpans(0, html.length(), URLSpan.class)) {
			text.setSpan(link, html.getSpanStart(link), html.getSpanEnd(link), html.getSpanFlags(link));
		}
		tvNotification.setLinkTextColor(Color.parseColor("#ffff00"));

		Button btnOk = findViewById(R.id.btnOk);
		btnOk.setOnClickListener(v -> finish());
	}
}
