/*
 * Shows server content for the "type" argument and a button that opens a related web page. The
 * request runs asynchronously with the progress bar visible. On success, the HTML is rendered with
 * links made tappable; a failed result shows each server error as a toast. The button label is
 * chosen from the type and hidden for "Help". openContent() later picks the link by reading that
 * label.
 */
package com.ralvovia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovia.Constants;
import com.ralvovia.GduApp;
import com.ralvovia.R;
import com.ralvovia.beans.Content;
import com.ralvovia.views.DarkenButton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContentFragment extends Fragment {

    //region@Butterknife bindings
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.btnContent)
    DarkenButton mBtnContent;
    @BindView(R.id.pbShow)
    ProgressBar pbShow;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        //region@Butterknife init
        ButterKnife.bind(this, rootView);
        //endregion

        String type = null;
        // With no arguments the type stays null, so the request goes out with a null type and the
        // button keeps its layout text.
        if (getArguments() != null)
            type = getArguments().getString("type");

        // Stays visible until one of the two callbacks hides it.
        pbShow.setVisibility(View.VISIBLE);
        GduApp.apiClient.getContent(type, new Callback<Content>() {
            @Override
            public void success(Content content, Response response) {
                // A response can arrive but still report failure, which is handled in the else
                // branch.
                if (content.isSuccess()) {
                    try {
                        pbShow.setVisibility(View.GONE);
                        mTvContent.setText(Html.fromHtml(content.getData().getContent()));
                        Linkify.addLinks(mTvContent, Linkify.ALL);
                    } catch (Exception e) {
                        Log.d("Content", "Content Empty");
                    }
                } else {
                    pbShow.setVisibility(View.GONE);
                    // Each server error is shown as its own toast. The view's context stays set
                    // after the screen is left, unlike getActivity().
                    for (com.ralvovia.beans.Error error : content.getErrors()) {
                        Toast.makeText(mTvContent.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or parsing failures hide the progress bar and leave the text empty, with
                // no message to the user.
                pbShow.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
        // Any type other than "Ag PhD", including "Help", first gets the second label; "Help" then
        // hides the button.
        if (type != null) {
            if (type.equals("Ag PhD")) {
                mBtnContent.setText(R.string.agphd);
            } else {
                mBtnContent.setText(R.string.farmers_edge);
            }
            if (type.equals("Help")) {
                mBtnContent.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @OnClick(R.id.btnContent)
    void openContent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Ag PhD link opens only when the button text is exactly "Ag PhD", so it depends on
        // the label chosen in onCreateView matching that text.
        if (mBtnContent.getText().toString().equals("Ag PhD"))
            intent.setData(Uri.parse(Constants.AG_PHD_URL));
        else intent.setData(Uri.parse(Constants.FARMERS_EDGE));
        startActivity(intent);
    }


}
