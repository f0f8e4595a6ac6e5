/*
 * Builds the search bar from a layout inflated into itself and wires three inputs. The back arrow
 * finishes the hosting activity. Text edits post a FuzzySearchEvent with the trimmed text on the
 * default EventBus. The keyboard's search action clicks the search button. The search itself lives
 * in the listener the owner passes to setSearchBtnOnClickListener, so startSearch and the keyboard
 * action both go through that one path.
 */
package com.ll.llgame.module.search.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * The search bar: back, the input and the search button. Typing posts a FuzzySearchEvent with the
 * text, so suggestions can be shown; text set by {@link #setSearchWord} does not.
 */
public class SearchTopView extends LinearLayout {

    private final EditText inputEditText;
    private final View searchButton;
    /** True while the text is being set from code. */
    private boolean settingWord;

    public SearchTopView(Context context) {
        this(context, null);
    }

    public SearchTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_top, this, true);
        inputEditText = findViewById(R.id.search_top_input);
        searchButton = findViewById(R.id.search_top_btn);

        findViewById(R.id.search_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap has no
                // effect.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingWord) {
                    // Text is trimmed, so text of only spaces posts an empty keyword, which the
                    // presenter takes as hiding suggestions.
                    EventBus.getDefault().post(new CommonEvents.FuzzySearchEvent().setKeyword(s.toString().trim()));
                }
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    public void setHintWord(String hintWord) {
        inputEditText.setHint(hintWord);
    }

    public void setSearchBtnOnClickListener(OnClickListener listener) {
        searchButton.setOnClickListener(listener);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /** Puts the word in the input, with the cursor at its end. */
    public void setSearchWord(String word) {
        // setText calls afterTextChanged before it returns, so the flag must be raised around it;
        // without it, putting in a chosen key would post a suggestion lookup.
        settingWord = true;
        inputEditText.setText(word);
        inputEditText.setSelection(inputEditText.getText().length());
        settingWord = false;
    }

    /** Runs the search as a tap on the search button does. */
    public void startSearch() {
        // performClick runs the listener set through setSearchBtnOnClickListener; with none set,
        // nothing searches.
        searchButton.performClick();
    }
}
