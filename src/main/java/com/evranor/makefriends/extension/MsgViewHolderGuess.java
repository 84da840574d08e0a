/*
 * Shows a quiz message with a title and two to five lettered answers, and posts the tapped answer.
 * Whether answers are tappable is kept per chatting peer in shared preferences. Inflation reads
 * the peer id and then a flag stored under that id. Once an answer is posted, the flag is set, so
 * later inflations for that peer disable every answer. Binding copies the answer texts from the
 * QuestionAttachment into answersList, and onClick indexes that list to pick the text it posts
 * together with the question id.
 */
package com.evranor.makefriends.extension;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.bean.AnswersInfo;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.MsgRefreshEvent;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 竞猜
 */

public class MsgViewHolderGuess extends MsgViewHolderBase implements View.OnClickListener {

    /**
     * The peer account id from preferences; it is also the preference key for the answered flag.
     */
    private String clickableKey;
    /**
     * The stored flag; exactly "clickabletrue" means an answer was already sent.
     */
    private String clickableValue;
    /**
     * The answer texts in display order, where index 0 is A.
     */
    private List<String> answersList;
    /**
     * The question id as a string, posted along with the chosen answer.
     */
    private String askId;
    private QuestionAttachment questionAttachment;
    private TextView mTvQuestionTitle;
    private TextView mTvQuestionAnswerA;
    private TextView mTvQuestionAnswerB;
    private TextView mTvQuestionAnswerC;
    private TextView mTvQuestionAnswerD;
    private TextView mTvQuestionAnswerE;

    public MsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.chat_question_five;
    }

    @Override
    protected void inflateContentView() {
        mTvQuestionTitle = (TextView) view.findViewById(R.id.tv_question_title);
        mTvQuestionAnswerA = (TextView) view.findViewById(R.id.tv_question_answerA);
        mTvQuestionAnswerB = (TextView) view.findViewById(R.id.tv_question_answerB);
        mTvQuestionAnswerC = (TextView) view.findViewById(R.id.tv_question_answerC);
        mTvQuestionAnswerD = (TextView) view.findViewById(R.id.tv_question_answerD);
        mTvQuestionAnswerE = (TextView) view.findViewById(R.id.tv_question_answerE);
        // If no peer id is stored, no listeners are attached and none of the answers react to
        // taps.
        clickableKey = SPUtil.getString(context, "IS_CHATTING_ACCID");
        if (clickableKey != null){
            mTvQuestionAnswerA.setOnClickListener(this);
            mTvQuestionAnswerB.setOnClickListener(this);
            mTvQuestionAnswerC.setOnClickListener(this);
            mTvQuestionAnswerD.setOnClickListener(this);
            mTvQuestionAnswerE.setOnClickListener(this);
            clickableValue = SPUtil.getString(context, clickableKey);
            // Any other stored value, or none at all, leaves all five answers tappable.
            if (clickableValue != null && clickableValue.equals("clickabletrue")) {
                mTvQuestionAnswerA.setClickable(false);
                mTvQuestionAnswerB.setClickable(false);
                mTvQuestionAnswerC.setClickable(false);
                mTvQuestionAnswerD.setClickable(false);
                mTvQuestionAnswerE.setClickable(false);
            } else {
                mTvQuestionAnswerA.setClickable(true);
                mTvQuestionAnswerB.setClickable(true);
                mTvQuestionAnswerC.setClickable(true);
                mTvQuestionAnswerD.setClickable(true);
                mTvQuestionAnswerE.setClickable(true);
            }
        }


    }

    @Override
    protected void bindContentView() {


        // These casts are unchecked, so the message must carry a QuestionAttachment with a
        // non-null AskInfo and answer list, or this throws.
        questionAttachment = (QuestionAttachment) message.getAttachment();
        askId = "" + questionAttachment.getAskInfo().getId();
        answersList = new ArrayList<>();
        // The cast requires the answers to be an ArrayList at runtime.
        ArrayList<AnswersInfo> answersInfos = (ArrayList<AnswersInfo>) questionAttachment.getAskInfo().getAnswers();
        for (AnswersInfo answersInfo : answersInfos) {
            answersList.add(answersInfo.getText());
        }
        // Only counts from 2 to 5 are rendered; with 1, or with more than 5 answers, neither the
        // title nor any answer text is set. For example, 3 answers fill A to C and hide D and E.
        if (answersList != null && answersList.size() >= 2 && answersList.size() <= 5) {
            switch (answersList.size()) {
                case 2:
                    mTvQuestionTitle.setText(questionAttachment.getAskInfo().getTitle().toString());
                    mTvQuestionAnswerA.setText("A." + answersList.get(0).toString());
                    mTvQuestionAnswerB.setText("B." + answersList.get(1).toString());
                    mTvQuestionAnswerC.setVisibility(View.GONE);
                    mTvQuestionAnswerD.setVisibility(View.GONE);
                    mTvQuestionAnswerE.setVisibility(View.GONE);
                    break;
                case 3:
                    mTvQuestionTitle.setText(questionAttachment.getAskInfo().getTitle().toString());
                    mTvQuestionAnswerA.setText("A." + answersList.get(0).toString());
                    mTvQuestionAnswerB.setText("B." + answersList.get(1).toString());
                    mTvQuestionAnswerC.setText("C." + answersList.get(2).toString());
                    mTvQuestionAnswerD.setVisibility(View.GONE);
                    mTvQuestionAnswerE.setVisibility(View.GONE);
                    break;
                case 4:
                    mTvQuestionTitle.setText(questionAttachment.getAskInfo().getTitle().toString());
                    mTvQuestionAnswerA.setText("A." + answersList.get(0).toString());
                    mTvQuestionAnswerB.setText("B." + answersList.get(1).toString());
                    mTvQuestionAnswerC.setText("C." + answersList.get(2).toString());
                    mTvQuestionAnswerD.setText("D." + answersList.get(3).toString());
                    mTvQuestionAnswerE.setVisibility(View.GONE);
                    break;
                case 5:
                    mTvQuestionTitle.setText(questionAttachment.getAskInfo().getTitle().toString());
                    mTvQuestionAnswerA.setText("A." + answersList.get(0).toString());
                    mTvQuestionAnswerB.setText("B." + answersList.get(1).toString());
                    mTvQuestionAnswerC.setText("C." + answersList.get(2).toString());
                    mTvQuestionAnswerD.setText("D." + answersList.get(3).toString());
                    mTvQuestionAnswerE.setText("E." + answersList.get(4).toString());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Hidden views cannot be tapped, so an index such as 4 for E is only read when 5 answers
        // were bound and E is visible.
        if (answersList != null && answersList.size() >= 2 && answersList.size() <= 5) {
            switch (v.getId()) {
                case R.id.tv_question_answerA:
                    sendP2pMsg(answersList.get(0).toString(), askId);
                    break;
                case R.id.tv_question_answerB:
                    sendP2pMsg(answersList.get(1).toString(), askId);
                    break;
                case R.id.tv_question_answerC:
                    sendP2pMsg(answersList.get(2).toString(), askId);
                    break;
                case R.id.tv_question_answerD:
                    sendP2pMsg(answersList.get(3).toString(), askId);
                    break;
                case R.id.tv_question_answerE:
                    sendP2pMsg(answersList.get(4).toString(), askId);
                    break;
            }
        }
    }

    /**
     * Posts a MsgRefreshEvent with the answer text and question id on the default EventBus. After
     * 100 ms, a Handler on the calling thread's looper disables all five answers and stores the
     * flag.
     */
    public void sendP2pMsg(String answer, String askId) {
        EventBus.getDefault().post(new MsgRefreshEvent(answer, askId));
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvQuestionAnswerA.setClickable(false);
                mTvQuestionAnswerB.setClickable(false);
                mTvQuestionAnswerC.setClickable(false);
                mTvQuestionAnswerD.setClickable(false);
                mTvQuestionAnswerE.setClickable(false);
                // The flag is keyed by peer id, not by question, so one answer disables that
                // peer's quizzes on later inflations.
                SPUtil.put(context,clickableKey,"clickabletrue");
            }
        }, 100);
    }
}
