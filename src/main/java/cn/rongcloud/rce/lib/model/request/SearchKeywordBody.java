package cn.rongcloud.rce.lib.model.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The body of a keyword search: the keywords and whether a partial match counts.
 */
public class SearchKeywordBody {
    private List<String> keywords;
    @SerializedName("partial_match")
    private boolean partialMatch;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setPartialMatch(boolean partialMatch) {
        this.partialMatch = partialMatch;
    }
}
