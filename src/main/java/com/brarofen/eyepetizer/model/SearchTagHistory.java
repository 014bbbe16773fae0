/*
 * Same shape as SearchHistory but a separate Sugar ORM record class, so its entries are kept in
 * their own table. Lombok generates the accessors, equals, hashCode and toString. keyWord,
 * searchTime, showFunc and header are stored, while the @Ignore fields type and tag are not, so a
 * row loaded back has type TYPE_CONTENT and tag null. Builder creates an entry through chained
 * calls.
 */
package com.brarofen.eyepetizer.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

@lombok.ToString
@lombok.Data
public class SearchTagHistory extends SugarRecord implements Serializable{
    private String keyWord;
    private long searchTime;

    /**
     * Lives only in memory, defaulting to TYPE_CONTENT; a value set through the constructor or
     * Builder is lost after a save and reload.
     */
    @Ignore
    private int type  = TYPE_CONTENT;

    private boolean showFunc = false;

    @Ignore
    public static final int TYPE_SECTION_HEADER = 0;
    @Ignore
    public static final int TYPE_CONTENT = 1;
    @Ignore
    public static final int TYPE_DELETE_HEADER = 2;

    @Ignore
    public String tag;
    public String header;

    public SearchTagHistory() {
    }

    public SearchTagHistory(String keyWord, long searchTime, int type, boolean showFunc) {
        this.keyWord = keyWord;
        this.searchTime = searchTime;
        this.type = type;
        this.showFunc = showFunc;
    }

    // Builds a history entry; tag and header are left unset
    public static class Builder {
        private String keyWord;
        private long searchTime;
        private boolean showFunc = false;
        private int type = TYPE_CONTENT;

        /**
         * searchTime stays 0 and keyWord stays null unless their setters were called before build.
         */
        public SearchTagHistory build() {
            SearchTagHistory history = new SearchTagHistory();
            history.keyWord = keyWord;
            history.searchTime = searchTime;
            history.showFunc = showFunc;
            history.type = type;
            return history;
        }

        public SearchTagHistory.Builder keyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public SearchTagHistory.Builder searchTime(long searchTime) {
            this.searchTime = searchTime;
            return this;
        }

        public SearchTagHistory.Builder showFunc(boolean showFunc) {
            this.showFunc = showFunc;
            return this;
        }

        public SearchTagHistory.Builder type(int type) {
            this.type = type;
            return this;
        }
    }
}
