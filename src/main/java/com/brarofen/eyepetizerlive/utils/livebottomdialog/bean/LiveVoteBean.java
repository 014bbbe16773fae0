/*
 * Holds one vote question as returned by the vote requests: the vote, the question's position in
 * the sequence, the question with its options, and per-option statistics after a submission.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog.bean;

import java.io.Serializable;
import java.util.List;

public class LiveVoteBean implements Serializable {


    /**
     * 投票id
     */
    public String id;
    public String title;

    /**
     * 第几个问题
     */
    public int currQuestionIdx;
    /**
     * 问题总数
     */
    public int totalQuestionNum;

    public Question question;

    /**
     * optionStatistics大小和question.optionList大小一样，顺序也一样
     */
    public List<OptionStatistics> optionStatistics;


    public static class OptionStatistics implements Serializable {

        public String id;
        public float submittedProp;
        public String submittedNum;
        public Question.Content content;
        public String type;
    }

    public static class Question implements Serializable {
        /**
         * 问题id
         */
        public String id;
        public Content content;
        /**
         * 选项列表内容
         */
        public List<Option> optionList;
        public String type;

        public static class Content implements Serializable {
            public String title;
            public String url;
            /**
             * 最多选择几项
             */
            public int optionNum;

        }

        public static class Option implements Serializable {
            /**
             * The dialog fills this by index from the submit response's optionStatistics.
             */
            public OptionStatistics optionStatistics;
            public boolean isSelected;
            public Content content;
            public String id;
            /**
             * Read as "text" or "graphic" to pick the row layout; any other value is shown as a
             * text row.
             */
            public String type;

        }
    }

}
