/*
 * Collects a game name and a contact and sends them as an ApplyGameReq under CMD_APPLY_GAME to the
 * search server. The close button posts CloseApplyNewGameEvent at once. Submit first checks the
 * trimmed name and then sends. On success it saves the contact in preferences, shows a toast and
 * posts the same close event. Callers can prefill both fields through setGameName and setContact.
 */
package com.ll.llgame.module.reservation.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.core.proto.SearchProto;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import config.PageIds;

/**
 * Overlay asking for a game the app does not have: the game's name and a contact. A sent
 * application keeps its contact for the next one; closing or sending posts a
 * CloseApplyNewGameEvent, and the host removes the overlay.
 */
public class ApplyNewGameView extends FrameLayout {

    public static final int CMD_APPLY_GAME = 911;
    /**
     * Preference key for the last contact sent with success; it is written only in onSuccess.
     */
    public static final String KEY_APPLY_GAME_LATEST_CONTACT = "KEY_APPLY_GAME_LATEST_CONTACT";

    private final EditText gameNameInput;
    private final EditText contactInput;

    public ApplyNewGameView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        // Taps outside the card stop here instead of reaching the screen below.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_apply_new_game, this, true);
        gameNameInput = findViewById(R.id.apply_game_name);
        contactInput = findViewById(R.id.apply_game_contact);
        findViewById(R.id.apply_game_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CommonEvents.CloseApplyNewGameEvent());
            }
        });
        findViewById(R.id.apply_game_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setGameName(String gameName) {
        gameNameInput.setText(gameName);
    }

    public void setContact(String contact) {
        contactInput.setText(contact);
    }

    private void submit() {
        // Both fields are trimmed, so a name of only spaces counts as empty and gets the hint
        // toast without any request being sent.
        final String name = gameNameInput.getText().toString().trim();
        final String contact = contactInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.apply_new_game_name_hint);
            return;
        }
        // The contact may be empty; only the name is required.
        SearchProto.ApplyGameReq req = SearchProto.ApplyGameReq.newBuilder()
                .setGameName(name)
                .setContact(contact)
                .build();
        // The returned flag is checked below: false shows the same failure toast that onFailure
        // shows.
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.SEARCH,
                BaseRequest.createPacket(CMD_APPLY_GAME, req.toByteArray()).toByteArray(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        // Saves the trimmed contact captured at submit time, not the field's
                        // current text, so edits made while the request was pending are not
                        // stored.
                        PrefsUtils.putString(KEY_APPLY_GAME_LATEST_CONTACT, contact);
                        ToastUtils.show(R.string.apply_new_game_success);
                        // Success closes the overlay through the same event as the close button.
                        // On failure the overlay stays open with the user's input for another try.
                        EventBus.getDefault().post(new CommonEvents.CloseApplyNewGameEvent());
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        ToastUtils.show(R.string.request_failed);
                    }

                    // Progress is not shown.
                    @Override
                    public void onProgress(int offset, int amount) {
                    }
                });
        if (!sent) {
            ToastUtils.show(R.string.request_failed);
        }
    }
}
