/*
 * Models a vertical ad card in a list and decides whether it is drawn as a still image card or as
 * an auto-playing video card. The media address resolves to a preloaded local file from
 * AdCacheHelper when that file exists and can be read; otherwise it falls back to the remote url.
 * needShowImage uses the same file check to pick the template. getVideoModel lazily builds one
 * VideoModel from the card's header, text and counters for the player. A play budget lets
 * displayCount cap how often the ad auto-plays, with playedCount persisted in AppPrefs per ad id
 * and -1 meaning no cap.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.io.File;
import java.util.List;

/**
 * Also implements LabelModel, so the card's labels come from labelList. equals, hashCode and
 * toString read fields through getters, so their results can depend on disk state and on the
 * lazily built VideoModel.
 */
public class VerticalCardAdModel extends Model implements LabelModel {

    /**
     * Category string that getLogType prefers over the superclass value whenever it is not empty.
     */
    protected String dataType;
    protected int id;
    /**
     * Raw media address. getUrl may return a cached local path instead, while needShowImage,
     * getCoverImageUrl and getExternalCover read this raw field directly.
     */
    protected String url;
    protected String cover;
    protected List<LabelNew> labelList;
    protected boolean autoPlay;
    protected String resourceType;
    /**
     * Copied into the VideoModel's id when that model is first built.
     */
    protected int internalResourceId;
    protected String internalResourceType;
    /**
     * Pushed into the VideoModel's play url on every getVideoModel call, not only when the model
     * is built.
     */
    protected String internalUrl;
    protected String description;
    protected VideoModel.Consumption consumption;
    protected String detailUrl;
    protected String detailUrlDesc;
    protected String headerIcon;
    protected String headerTitle;
    protected String headerDescription;
    protected boolean collected;
    protected VideoModel.VideoType videoType;
    protected List<AdTrackModel> adTrack;
    /**
     * Maximum number of auto-plays for this ad. The value -1 turns counting off: canPlayByCount
     * then returns true and addPlayCount does nothing.
     */
    protected int displayCount;
    /**
     * Seeds the VideoModel's current position only at build time; later changes do not reach an
     * already built VideoModel.
     */
    protected int playStartPosition;
    /**
     * Starts muted until setMute or toggleMute changes it.
     */
    protected boolean isMute = true;
    /**
     * Cached player model, created on the first getVideoModel call and reused afterwards.
     */
    protected VideoModel videoModel;
    protected boolean openIt;
    protected int duration;
    /**
     * In-memory play count. A value of 0 means it has not yet been loaded, so getPlayCount then
     * rereads it from AppPrefs.
     */
    protected int playedCount;

    /**
     * Flips only this flag; an existing VideoModel is not told about the change.
     */
    public void toggleMute() {
        this.isMute = !isMute;
    }

    public void setPlayStartPosition(int position) {
        this.playStartPosition = position;
    }

    public int getPlayStartPosition() {
        return playStartPosition;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getId() {
        return id;
    }

    @Override
    public long getModelId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns "" when url is null or empty. Otherwise it prefers a readable preloaded copy at
     * AdCacheHelper's path for this url and falls back to the remote url. For example, with a
     * readable cached file the local path comes back; without one, the url comes back unchanged.
     * The disk is checked on every call.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = AdCacheHelper.getPreloadPath(url);
        File file = new File(fileName);
        if (file.exists() && file.canRead()) {
            return file.getPath();
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public List<LabelNew> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelNew> labelList) {
        this.labelList = labelList;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public int getInternalResourceId() {
        return internalResourceId;
    }

    public void setInternalResourceId(int internalResourceId) {
        this.internalResourceId = internalResourceId;
    }

    public String getInternalResourceType() {
        return internalResourceType;
    }

    public void setInternalResourceType(String internalResourceType) {
        this.internalResourceType = internalResourceType;
    }

    public String getInternalUrl() {
        return internalUrl;
    }

    public void setInternalUrl(String internalUrl) {
        this.internalUrl = internalUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public VideoModel.Consumption getConsumption() {
        return consumption;
    }

    public void setConsumption(VideoModel.Consumption consumption) {
        this.consumption = consumption;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrlDesc() {
        return detailUrlDesc;
    }

    public void setDetailUrlDesc(String detailUrlDesc) {
        this.detailUrlDesc = detailUrlDesc;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(String headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderDescription() {
        return headerDescription;
    }

    public void setHeaderDescription(String headerDescription) {
        this.headerDescription = headerDescription;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public VideoModel.VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoModel.VideoType videoType) {
        this.videoType = videoType;
    }

    public List<AdTrackModel> getAdTrack() {
        return adTrack;
    }

    public void setAdTrack(List<AdTrackModel> adTrack) {
        this.adTrack = adTrack;
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Builds the VideoModel once from this card's fields and then keeps it. Which address goes
     * into setUrl depends on needShowImage as it stands at build time.
     */
    public VideoModel getVideoModel() {
        if (videoModel == null) {
            videoModel = new VideoModel();
            if (needShowImage()) {
                videoModel.setUrl(getUrl());
            } else {
                videoModel.setUrl(getCover());
            }
            videoModel.setCurrentVideoPosition(getPlayStartPosition());
            videoModel.setType(getVideoType());
            videoModel.setId(getInternalResourceId());
            videoModel.setResourceType(getInternalResourceType());
            videoModel.setCollected(isCollected());
            // The header icon, title and description become the owner's avatar, nickname and
            // description, so the player shows the ad's header as its author.
            VideoModel.Owner owner = new VideoModel.Owner();
            owner.setAvatar(getHeaderIcon());
            owner.setDescription(getHeaderDescription());
            owner.setNickname(getHeaderTitle());
            videoModel
                .setConsumption(getConsumption() == null ? new VideoModel.Consumption(0, 0, 0, 0) : getConsumption());
            videoModel.setDescription(getDescription());
            videoModel.setDetailUrl(getDetailUrl());
            videoModel.setDetailUrlDesc(getDetailUrlDesc());
            videoModel.setOwner(owner);
        }

        // Set outside the build block so a later setInternalUrl still reaches the cached
        // VideoModel.
        videoModel.setPlayUrl(getInternalUrl());
        // Reads the collected state back from the VideoModel, so a change made there shows up here
        // the next time this is called. A setCollected on this card after the build is overwritten
        // by this line.
        setCollected(videoModel.isCollected());
        return videoModel;
    }

    public boolean isOpenIt() {
        return openIt;
    }

    public void setOpenIt(boolean openIt) {
        this.openIt = openIt;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Remaining plays, computed as displayCount minus playedCount, with -1 returned when counting
     * is off. For example, displayCount 3 with a stored count of 1 gives 2.
     */
    private int getPlayCount() {
        if (displayCount == -1) {
            return -1;
        }
        if (playedCount == 0) {
            // Loads the persisted count under a key made from the prefix plus the ad id,
            // defaulting to 0. A count of 0 is therefore reread on each call.
            playedCount = AppPrefs.getInt("list_auto_play_video_ad_play_info_" + id, 0);
        }
        return displayCount - playedCount;
    }

    /**
     * getPlayCount is called twice; the first call may load playedCount from AppPrefs. For
     * example, displayCount 3 with playedCount 3 gives 0, so the result is false.
     */
    public boolean canPlayByCount() {
        if (getPlayCount() == -1) {
            return true;
        }
        return getPlayCount() > 0;
    }

    public int getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(int playedCount) {
        this.playedCount = playedCount;
    }

    /**
     * Skipped when counting is off. Otherwise it increments the in-memory count and writes it
     * under the same key getPlayCount reads, so the count survives restarts.
     */
    public void addPlayCount() {
        if (displayCount == -1) {
            return;
        }
        this.playedCount++;
        AppPrefs.putInt("list_auto_play_video_ad_play_info_" + id, playedCount);
    }

    @Override
    public String toString() {
        return "VerticalCardAdModel(dataType=" + this.getDataType() + ", id=" + this.getId() + ", url=" + this
            .getUrl() + ", cover=" + this.getCover() + ", labelList=" + this.getLabelList() + ", autoPlay=" + this
                .isAutoPlay() + ", resourceType=" + this.getResourceType() + ", internalResourceId=" + this
                    .getInternalResourceId() + ", internalResourceType=" + this.getInternalResourceType()
            + ", internalUrl=" + this.getInternalUrl() + ", description=" + this.getDescription() + ", consumption="
            + this.getConsumption() + ", detailUrl=" + this.getDetailUrl() + ", detailUrlDesc=" + this
                .getDetailUrlDesc() + ", headerIcon=" + this.getHeaderIcon() + ", headerTitle=" + this
                    .getHeaderTitle() + ", headerDescription=" + this.getHeaderDescription() + ", collected=" + this
                        .isCollected() + ", videoType=" + this.getVideoType() + ", adTrack=" + this.getAdTrack()
            + ", displayCount=" + this.getDisplayCount()
            + ", playStartPosition=" + this.getPlayStartPosition() + ", isMute=" + this.isMute() + ", videoModel=" + this
                .getVideoModel() + ", openIt=" + this.isOpenIt() + ", duration=" + this.getDuration()
            + ", playedCount=" + this.getPlayedCount() + ")";
    }

    /**
     * Returns true for the ugc_picture resource type, for an empty url, or when no readable
     * preloaded file exists. It returns false only when a cached copy is readable. For example, a
     * video url with no cached file returns true, so the image template is used.
     */
    protected boolean needShowImage() {
        if ("ugc_picture".equals(resourceType)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String fileName = AdCacheHelper.getPreloadPath(url);
        File file = new File(fileName);
        if (file.exists() && file.canRead()) {
            return false;
        }
        return true;
    }

    @Override
    public String getLogType() {
        if (!TextUtils.isEmpty(dataType)) {
            return dataType;
        } else {
            return super.getLogType();
        }
    }

    @Override
    public String getCoverImageUrl() {
        if (!TextUtils.isEmpty(url) && "ugc_picture".equals(internalResourceType)) {
            return url;
        }

        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        return super.getCoverImageUrl();
    }

    /**
     * Prefers cover, then the raw url, then "". Unlike getUrl, it never returns a cached local
     * path.
     */
    public String getExternalCover() {
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof VerticalCardAdModel;
    }

    @Override
    public TemplateType getModelType() {
        if (needShowImage()) {
            return TemplateType.VERTICAL_AD_CARD;
        } else {
            if (autoPlay && canPlayByCount()) {
                return TemplateType.VERTICAL_VIDEO_AD_CARD;
            } else {
                return TemplateType.VERTICAL_AD_CARD;
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return getHeaderTitle() == null ? "" : getHeaderTitle();
    }

    @Override
    public Label getLabel() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VerticalCardAdModel)) {
            return false;
        }
        VerticalCardAdModel other = (VerticalCardAdModel) o;
        // Asks the other object too, so a subclass that restricts canEqual cannot be equal to a
        // plain instance.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        if (this.getId() != other.getId()) {
            return false;
        }
        if (this.isAutoPlay() != other.isAutoPlay()) {
            return false;
        }
        if (this.getInternalResourceId() != other.getInternalResourceId()) {
            return false;
        }
        if (this.isCollected() != other.isCollected()) {
            return false;
        }
        if (this.getDisplayCount() != other.getDisplayCount()) {
            return false;
        }
        if (this.getPlayStartPosition() != other.getPlayStartPosition()) {
            return false;
        }
        if (this.isMute() != other.isMute()) {
            return false;
        }
        if (this.isOpenIt() != other.isOpenIt()) {
            return false;
        }
        if (this.getDuration() != other.getDuration()) {
            return false;
        }
        if (this.getPlayedCount() != other.getPlayedCount()) {
            return false;
        }
        Object this$dataType = this.getDataType();
        Object other$dataType = other.getDataType();
        if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) {
            return false;
        }
        Object this$url = this.getUrl();
        Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
            return false;
        }
        Object this$cover = this.getCover();
        Object other$cover = other.getCover();
        if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) {
            return false;
        }
        Object this$labelList = this.getLabelList();
        Object other$labelList = other.getLabelList();
        if (this$labelList == null ? other$labelList != null : !this$labelList.equals(other$labelList)) {
            return false;
        }
        Object this$resourceType = this.getResourceType();
        Object other$resourceType = other.getResourceType();
        if (this$resourceType == null ? other$resourceType != null : !this$resourceType.equals(other$resourceType)) {
            return false;
        }
        Object this$internalResourceType = this.getInternalResourceType();
        Object other$internalResourceType = other.getInternalResourceType();
        if (this$internalResourceType == null ? other$internalResourceType != null
            : !this$internalResourceType.equals(other$internalResourceType)) {
            return false;
        }
        Object this$internalUrl = this.getInternalUrl();
        Object other$internalUrl = other.getInternalUrl();
        if (this$internalUrl == null ? other$internalUrl != null : !this$internalUrl.equals(other$internalUrl)) {
            return false;
        }
        Object this$description = this.getDescription();
        Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
            return false;
        }
        Object this$consumption = this.getConsumption();
        Object other$consumption = other.getConsumption();
        if (this$consumption == null ? other$consumption != null : !this$consumption.equals(other$consumption)) {
            return false;
        }
        Object this$detailUrl = this.getDetailUrl();
        Object other$detailUrl = other.getDetailUrl();
        if (this$detailUrl == null ? other$detailUrl != null : !this$detailUrl.equals(other$detailUrl)) {
            return false;
        }
        Object this$detailUrlDesc = this.getDetailUrlDesc();
        Object other$detailUrlDesc = other.getDetailUrlDesc();
        if (this$detailUrlDesc == null ? other$detailUrlDesc != null
            : !this$detailUrlDesc.equals(other$detailUrlDesc)) {
            return false;
        }
        Object this$headerIcon = this.getHeaderIcon();
        Object other$headerIcon = other.getHeaderIcon();
        if (this$headerIcon == null ? other$headerIcon != null : !this$headerIcon.equals(other$headerIcon)) {
            return false;
        }
        Object this$headerTitle = this.getHeaderTitle();
        Object other$headerTitle = other.getHeaderTitle();
        if (this$headerTitle == null ? other$headerTitle != null : !this$headerTitle.equals(other$headerTitle)) {
            return false;
        }
        Object this$headerDescription = this.getHeaderDescription();
        Object other$headerDescription = other.getHeaderDescription();
        if (this$headerDescription == null ? other$headerDescription != null
            : !this$headerDescription.equals(other$headerDescription)) {
            return false;
        }
        Object this$videoType = this.getVideoType();
        Object other$videoType = other.getVideoType();
        if (this$videoType == null ? other$videoType != null : !this$videoType.equals(other$videoType)) {
            return false;
        }
        Object this$adTrack = this.getAdTrack();
        Object other$adTrack = other.getAdTrack();
        if (this$adTrack == null ? other$adTrack != null : !this$adTrack.equals(other$adTrack)) {
            return false;
        }
        // getVideoModel builds and caches a VideoModel on both objects if either has none yet, so
        // equals can change object state.
        Object this$videoModel = this.getVideoModel();
        Object other$videoModel = other.getVideoModel();
        if (this$videoModel == null ? other$videoModel != null : !this$videoModel.equals(other$videoModel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + (this.isAutoPlay() ? 79 : 97);
        result = result * PRIME + this.getInternalResourceId();
        result = result * PRIME + (this.isCollected() ? 79 : 97);
        result = result * PRIME + this.getDisplayCount();
        result = result * PRIME + this.getPlayStartPosition();
        result = result * PRIME + (this.isMute() ? 79 : 97);
        result = result * PRIME + (this.isOpenIt() ? 79 : 97);
        result = result * PRIME + this.getDuration();
        result = result * PRIME + this.getPlayedCount();
        Object $dataType = this.getDataType();
        result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
        Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        Object $cover = this.getCover();
        result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
        Object $labelList = this.getLabelList();
        result = result * PRIME + ($labelList == null ? 43 : $labelList.hashCode());
        Object $resourceType = this.getResourceType();
        result = result * PRIME + ($resourceType == null ? 43 : $resourceType.hashCode());
        Object $internalResourceType = this.getInternalResourceType();
        result = result * PRIME + ($internalResourceType == null ? 43 : $internalResourceType.hashCode());
        Object $internalUrl = this.getInternalUrl();
        result = result * PRIME + ($internalUrl == null ? 43 : $internalUrl.hashCode());
        Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        Object $consumption = this.getConsumption();
        result = result * PRIME + ($consumption == null ? 43 : $consumption.hashCode());
        Object $detailUrl = this.getDetailUrl();
        result = result * PRIME + ($detailUrl == null ? 43 : $detailUrl.hashCode());
        Object $detailUrlDesc = this.getDetailUrlDesc();
        result = result * PRIME + ($detailUrlDesc == null ? 43 : $detailUrlDesc.hashCode());
        Object $headerIcon = this.getHeaderIcon();
        result = result * PRIME + ($headerIcon == null ? 43 : $headerIcon.hashCode());
        Object $headerTitle = this.getHeaderTitle();
        result = result * PRIME + ($headerTitle == null ? 43 : $headerTitle.hashCode());
        Object $headerDescription = this.getHeaderDescription();
        result = result * PRIME + ($headerDescription == null ? 43 : $headerDescription.hashCode());
        Object $videoType = this.getVideoType();
        result = result * PRIME + ($videoType == null ? 43 : $videoType.hashCode());
        Object $adTrack = this.getAdTrack();
        result = result * PRIME + ($adTrack == null ? 43 : $adTrack.hashCode());
        // Like equals, this builds the VideoModel if it is absent and uses the disk-dependent
        // getUrl, so the hash can differ after a preload file appears.
        Object $videoModel = this.getVideoModel();
        result = result * PRIME + ($videoModel == null ? 43 : $videoModel.hashCode());
        return result;
    }
}
