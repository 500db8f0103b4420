/*
 * Tests of the question screens' widgets: the two option adapters, the question-number grid
 * adapter, and the question-list and hand-in dialogs. Questions come from question(), which builds
 * one three-option question with a given type and right answer. Each test then sets a chosen
 * index, tick flags or userOptionNo and binds rows again through WidgetSupport.row to see how each
 * state is drawn. assertMark checks the three marks of an option row together.
 */
package com.alrerex.tbmao.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;
import com.alrerex.tbmao.view.adapter.DialogTiMuAdapter;
import com.alrerex.tbmao.view.adapter.TiMuRecycleAdapter;
import com.alrerex.tbmao.view.adapter.TiMuRecycleAdapter2;
import com.alrerex.tbmao.view.widgets.dialog.JiaoJuanDialog;
import com.alrerex.tbmao.view.widgets.dialog.TiMuListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alrerex.tbmao.widgets.WidgetSupport.background;
import static com.alrerex.tbmao.widgets.WidgetSupport.color;
import static com.alrerex.tbmao.widgets.WidgetSupport.json;
import static com.alrerex.tbmao.widgets.WidgetSupport.layout;
import static com.alrerex.tbmao.widgets.WidgetSupport.row;
import static com.alrerex.tbmao.widgets.WidgetSupport.shown;
import static com.alrerex.tbmao.widgets.WidgetSupport.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The option list of a question, the question-number grid and the hand-in dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuestionWidgetsTest {
    /**
     * Host activity for adapters and dialogs, rebuilt before each test.
     */
    private Activity a;

    @Before
    public void setUp() {
        a = WidgetSupport.activity();
    }

    /** A question as questionList1/examQuestionList send it (userOptionNo "" while unanswered). */
    private static QuestionListBean question(int type, String right) {
        // Each call parses a new bean, so questions from separate calls share no state;
        // threeQuestions relies on this when it marks them differently. Type 1 is used as single
        // choice and type 2 as multiple choice, with options A, B and C all unticked.
        return json("{'id':2,'type':" + type + ",'text':'下列属于招标方式的有？','rightOptionNo':'" + right + "',"
                + "'userOptionNo':'','analysis':'','optionList':[{'optionNo':'A','text':'公开招标','check':false},"
                + "{'optionNo':'B','text':'邀请招标','check':false},{'optionNo':'C','text':'议标','check':false}]}",
                QuestionListBean.class);
    }

    /**
     * The expected visibilities are given in the order tick, cross, letter badge.
     */
    private static void assertMark(View row, int tick, int cross, int letter) {
        assertEquals(tick, shown(row, R.id.iv_dui));
        assertEquals(cross, shown(row, R.id.iv_cuo));
        assertEquals(letter, shown(row, R.id.tv_index));
    }

    @Test
    public void singleChoiceShowsThePickThenMarksTheRightOptionAndTheWrongPick() {
        QuestionListBean q = question(1, "A");
        TiMuRecycleAdapter adapter = new TiMuRecycleAdapter(a, q.getOptionList(), q);
        List<Integer> taps = new ArrayList<>();
        adapter.setmOnItemClickLinstener(taps::add);
        // Before an answer is confirmed, the chosen index fills B's badge while the others keep
        // the outline shape, and no marks show.
        adapter.setChooseIndex(1);
        View picked = row(a, adapter, 1);
        assertEquals("B", str(picked, R.id.tv_index));
        assertEquals(R.drawable.shape_50dp_r_4a679e, background(picked, R.id.tv_index));
        assertMark(picked, View.GONE, View.GONE, View.VISIBLE);
        View other = row(a, adapter, 2);
        assertEquals(R.drawable.shape_50dp_r_k_cccccc, background(other, R.id.tv_index));
        // A tap reports the row's adapter position, here 2, to the listener.
        other.performClick();
        assertEquals(Arrays.asList(2), taps);

        q.setUserOptionNo("B"); // what ExercisesFragment does on 确认答案
        // With the right answer A and the pick B, A gets the tick and B gets the cross with red
        // text, while C keeps its letter.
        View right = row(a, adapter, 0);
        assertMark(right, View.VISIBLE, View.GONE, View.GONE);
        assertNotNull(((android.widget.ImageView) right.findViewById(R.id.iv_dui)).getDrawable());
        View wrong = row(a, adapter, 1);
        assertMark(wrong, View.GONE, View.VISIBLE, View.GONE);
        assertNotNull(((android.widget.ImageView) wrong.findViewById(R.id.iv_cuo)).getDrawable());
        assertEquals(Color.parseColor("#D93D25"), color(wrong, R.id.tv_cont));
        assertMark(row(a, adapter, 2), View.GONE, View.GONE, View.VISIBLE);
    }

    @Test
    public void multiChoiceHighlightsTickedOptionsThenMarksEveryOptionByTheRightAnswer() {
        QuestionListBean q = question(2, "A,B");
        TiMuRecycleAdapter adapter = new TiMuRecycleAdapter(a, q.getOptionList(), q);
        // Multiple choice highlights by each option's check flag rather than a chosen index: the
        // ticked C is filled and the unticked B keeps the outline.
        q.getOptionList().get(0).setCheck(true);
        q.getOptionList().get(2).setCheck(true);
        assertEquals(R.drawable.shape_50dp_r_4a679e, background(row(a, adapter, 2), R.id.tv_index));
        assertEquals(R.drawable.shape_50dp_r_k_cccccc, background(row(a, adapter, 1), R.id.tv_index));

        // With the right answer "A,B" and the pick "A,C", both right options get ticks, including
        // the unpicked B, and the wrongly picked C gets a cross.
        q.setUserOptionNo("A,C");
        assertMark(row(a, adapter, 0), View.VISIBLE, View.GONE, View.GONE);
        assertMark(row(a, adapter, 1), View.VISIBLE, View.GONE, View.GONE);
        assertMark(row(a, adapter, 2), View.GONE, View.VISIBLE, View.GONE);
    }

    @Test
    public void mockExamOptionsNeverRevealTheAnswerAndStayChangeable() {
        QuestionListBean q = question(1, "A");
        // The mock-exam adapter is given a saved answer, yet it still shows letters only. It
        // highlights the chosen index and keeps reporting taps, so the pick can be changed.
        q.setUserOptionNo("B");
        TiMuRecycleAdapter2 adapter = new TiMuRecycleAdapter2(a, q.getOptionList(), q);
        List<Integer> taps = new ArrayList<>();
        adapter.setmOnItemClickLinstener(taps::add);
        adapter.setChooseIndex(1);
        View picked = row(a, adapter, 1);
        assertEquals(R.drawable.shape_50dp_r_4a679e, background(picked, R.id.tv_index));
        assertMark(picked, View.GONE, View.GONE, View.VISIBLE);
        View right = row(a, adapter, 0);
        assertMark(right, View.GONE, View.GONE, View.VISIBLE);
        right.performClick();
        assertEquals(Arrays.asList(0), taps);
    }

    private static List<QuestionListBean> threeQuestions() {
        // The first question is answered right (status 1) and the second wrong (status 2). The
        // third is left unanswered with its default status.
        List<QuestionListBean> list = new ArrayList<>(Arrays.asList(question(1, "A"), question(1, "A"), question(1, "A")));
        list.get(0).setUserOptionNo("A");
        list.get(0).setDuicuoStute(1); // as ShunXuLianXiActivity marks a right answer (event 3001)
        list.get(1).setUserOptionNo("B");
        list.get(1).setDuicuoStute(2);
        return list;
    }

    @Test
    public void numberGridShowsGradesOnlyWhereAnswersAreShownAndTheCurrentQuestionWins() {
        // With grades shown (last argument true), the right and wrong answers each get their own
        // background. The current index 2 gets the outlined current shape instead of a grade, and
        // its label is the one-based number "3".
        DialogTiMuAdapter graded = new DialogTiMuAdapter(a, threeQuestions(), true);
        graded.setChooseIndex(2);
        assertEquals(R.drawable.shape_50dp_r_e1f2ea, background(row(a, graded, 0), R.id.tv_index));
        assertEquals(R.drawable.shape_50dp_r_fae8e5, background(row(a, graded, 1), R.id.tv_index));
        View current = row(a, graded, 2);
        assertEquals("3", str(current, R.id.tv_index));
        assertEquals(R.drawable.shape_50dp_r_k_4a679e, background(current, R.id.tv_index));

        // With grades hidden, the wrongly answered question 1 shows the plain answered background
        // rather than a grade, and the unanswered question 2 keeps the outline.
        DialogTiMuAdapter exam = new DialogTiMuAdapter(a, threeQuestions(), false);
        exam.setChooseIndex(0);
        assertEquals(R.drawable.shape_50dp_r_dce1eb, background(row(a, exam, 1), R.id.tv_index));
        assertEquals(R.drawable.shape_50dp_r_k_cccccc, background(row(a, exam, 2), R.id.tv_index));
    }

    @Test
    public void questionListDialogShowsTheListGivenBeforeItOpenedAndReportsTheTappedNumber() {
        List<Integer> taps = new ArrayList<>();
        int[] stars = {0};
        // The first listener receives tapped question indexes and the second counts star taps. The
        // final true here, and false below, decides whether the tally and star are shown.
        TiMuListDialog dialog = new TiMuListDialog(a, taps::add, v -> stars[0]++, null, true);
        dialog.setmList(threeQuestions()); // the answer arrives before the user opens the list
        dialog.setZonnum(3);
        dialog.show();
        // The current index 1 shows as "2" over the total "/3", and setIsStore(1) gives the filled
        // star; tapping the star calls its listener once.
        dialog.setIsStore(1);
        dialog.setChooseIndex(1);
        dialog.setDuinum(1);
        dialog.setCuonum(1);
        assertEquals("2", str(dialog.getWindow().getDecorView(), R.id.tv_dtnum));
        assertEquals("/3", str(dialog.getWindow().getDecorView(), R.id.tv_znum));
        assertEquals(R.mipmap.icon_star_s, WidgetSupport.image(dialog.getWindow().getDecorView(), R.id.iv_dsc));
        dialog.findViewById(R.id.iv_dsc).performClick();
        assertEquals(1, stars[0]);

        RecyclerView grid = dialog.findViewById(R.id.rv_timu_list);
        layout(grid);
        // The grid's positions are shifted by one, so adapter position 3 is question index 2,
        // which is what the tap listener receives.
        assertEquals(3, grid.getAdapter().getItemCount() - 1); // less the refresh header
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList(2), taps);

        TiMuListDialog exam = new TiMuListDialog(a, taps::add, null, null, false);
        exam.show();
        // With false the tally row and the star are INVISIBLE, so they keep their space in the
        // layout.
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.ll_duicui).getVisibility());
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.iv_dsc).getVisibility());
    }

    @Test
    public void handInDialogOffersContinueUntilTimeIsUpAndThenOnlyHandingIn() {
        int[] handedIn = {0};
        JiaoJuanDialog dialog = new JiaoJuanDialog(a, v -> handedIn[0]++);
        dialog.show();
        dialog.setNunmber("2/10题");
        dialog.setTime("剩余时间 00:10:00");
        View d = dialog.getWindow().getDecorView();
        assertEquals("2/10题", str(d, R.id.tv_number));
        // While time remains, both continue and hand-in are offered, the alternate hand-in button
        // is hidden, and back closes the dialog.
        assertEquals(View.VISIBLE, shown(d, R.id.tv_jixu));
        assertEquals(View.VISIBLE, shown(d, R.id.tv_jiaojuan));
        assertEquals(View.GONE, shown(d, R.id.tv_jiaojuan2));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        dialog.show();
        // Once the time text reads 00:00, the back key no longer closes the dialog.
        dialog.setTime("剩余时间 00:00");
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // setOver(true) hides continue and the first hand-in button, leaving tv_jiaojuan2, whose
        // tap calls the listener once.
        dialog.setOver(true);
        assertEquals(View.GONE, shown(d, R.id.tv_jixu));
        assertEquals(View.GONE, shown(d, R.id.tv_jiaojuan));
        d.findViewById(R.id.tv_jiaojuan2).performClick();
        assertEquals(1, handedIn[0]);
    }
}
