/*
 * Singleton front for analytics logging that turns click, exposure, page and task events into
 * record objects and hands them to a UiLogHandler for posting and flushing. Clicks go through
 * logClickDetail, which first copies type-specific fields from the model and then, depending on
 * source, climbs getParentModel to fill element, card and section fields. logExposure follows the
 * same element-to-card-to-section climb. Task payloads from any caller, including NetworkLogger,
 * pass through logTask, which posts a serialised copy. The campaignId field carries a campaign's
 * id from the element step to the card step of a click.
 */
package com.brarofen.eyepetizer.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.CalendarSignInfo;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.CommunityColumnCardModel;
import com.brarofen.eyepetizer.mvp.model.CommunityTopicModel;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.SquareCardOfCategory;
import com.brarofen.eyepetizer.mvp.model.SquareCardOfColumn;
import com.brarofen.eyepetizer.mvp.model.SquareCardOfTag;
import com.brarofen.eyepetizer.mvp.model.TagInfo;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.TaskBaseInfo;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.UgcSelectedItemModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;
import com.brarofen.logv3.model.packages.PackageLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsLogManager {

    /**
     * Every post in this class goes through this one handler.
     */
    UiLogHandler sender;
    /**
     * Created once with the singleton and handed out by getLaunchLogger and getErrorLogger, so all
     * callers share these instances.
     */
    SensorsLaunchLogger launchLogger;
    NetworkLogger errorLogger;

    // Log id of a clicked campaign, kept as the card id of that click
    private String campaignId;

    /**
     * Singleton holder.
     */
    static class InstanceHolder {
        /**
         * Built the first time getInstance touches InstanceHolder; JVM class initialisation makes
         * this lazy and runs it once, even with concurrent callers.
         */
        static final SensorsLogManager INSTANCE = new SensorsLogManager();
    }

    private SensorsLogManager() {
        sender = new UiLogHandler();
        launchLogger = new SensorsLaunchLogger();
        errorLogger = new NetworkLogger();
        // Because the constructor runs only once, the AccountLogListener is registered a single
        // time, and it holds a reference back to this manager.
        AccountManager2.getInstance().addAccountListener(new AccountLogListener(this));
    }

    public static SensorsLogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SensorsLaunchLogger getLaunchLogger() {
        return launchLogger;
    }

    public NetworkLogger getErrorLogger() {
        return errorLogger;
    }

    public void flush() {
        sender.flush();
    }

    /**
     * Same as logClickDetail with no extra properties.
     */
    public void logClick(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action, String name,
            String url, @NonNull Model model, int source) {
        logClickDetail(element, action, name, url, model, source, null);
    }

    /**
     * source selects how far up the model tree fields are taken: 2 treats model as an element
     * inside a card, 1 treats it as the card itself, and any other value keeps only the
     * type-specific fields gathered from the model.
     */
    public void logClickDetail(SensorsLogConst.ClickElement element, SensorsLogConst.ClickAction action,
            String name, String url, @NonNull Model model, int source, JSONObject properties) {
        ClickLogInfo clickInfo = new ClickLogInfo();
        // A null element or action leaves the matching name field unset instead of failing.
        if (element != null) {
            clickInfo.clickElement = element.name();
        }
        if (action != null) {
            clickInfo.clickAction = action.name();
        }
        clickInfo.clickName = name;
        clickInfo.clickActionUrl = url;

        if (model != null) {
            // Only the first matching instanceof branch runs, so the order of this chain decides
            // which fields a model matching several types receives.
            if (model instanceof VideoModel) {
                VideoModel videoModel = (VideoModel) model;
                // Rank index and tag ids come from the video, with tag ids turned into strings:
                // tags with ids 12 and 7 give ["12", "7"].
                clickInfo.rankIndex = videoModel.getSrc();
                List<TagModel> tags = videoModel.getTags();
                if (tags != null) {
                    List<String> tagList = new ArrayList<>();
                    for (TagModel tagModel : tags) {
                        tagList.add(tagModel.getId() + "");
                    }
                    clickInfo.tagIds = tagList;
                }
                clickInfo.elementType = videoModel.getResourceType();
                clickInfo.cardContentType = videoModel.getIconType();
                try {
                    // The video's sensors tracking string is parsed as JSON and merged into
                    // properties, with the caller's values winning: properties {a:1} and sensors
                    // {a:2,b:3} give {a:1,b:3}. The caller's object is changed in place; when
                    // properties is null, the parsed object is used as it is.
                    String sensorsData = ((VideoModel) model).getDetailTrackingData().getSensors();
                    JSONObject jsonObject = new JSONObject(sensorsData);
                    if (properties != null) {
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            if (!properties.has(key)) {
                                properties.put(key, jsonObject.get(key));
                            }
                        }
                    } else {
                        properties = jsonObject;
                    }
                } catch (Exception e) {
                    Log.e("SensorLogger", "log click error", e);
                }
            } else if (model instanceof MedalCardModel) {
                List<String> ids = new ArrayList<>();
                MedalCardModel medalCardModel = (MedalCardModel) model;
                ids.add(medalCardModel.getTagId() + "");
                clickInfo.tagIds = ids;
                clickInfo.taskName = medalCardModel.getTaskName();
                clickInfo.taskAction = medalCardModel.getTaskAction();
                clickInfo.elementType = medalCardModel.getElementType();
                clickInfo.cardLabel = medalCardModel.getCardLabel();
            } else if (model instanceof TagInfo) {
                List<String> ids = new ArrayList<>();
                TagInfo tagInfo = (TagInfo) model;
                // A TagInfo with no id gives an empty tag list rather than a list holding null.
                if (tagInfo.getId() != null) {
                    ids.add(tagInfo.getId());
                }
                clickInfo.tagIds = ids;

                if (!TextUtils.isEmpty(model.getLogTitle())) {
                    clickInfo.elementTitle = model.getLogTitle();
                }

            } else if (model instanceof SquareCardOfTag) {
                List<String> ids = new ArrayList<>();
                ids.add(((SquareCardOfTag) model).getTagId() + "");
                clickInfo.tagIds = ids;

            } else if (model instanceof UgcPictureModel) {
                UgcPictureModel ugcPictureModel = (UgcPictureModel) model;
                clickInfo.elementType = ugcPictureModel.getResourceType();
                List<TagModel> tags = ugcPictureModel.getTags();
                if (tags != null) {
                    List<String> tagList = new ArrayList<>();
                    for (TagModel tagModel : tags) {
                        tagList.add(tagModel.getId() + "");
                    }
                    clickInfo.tagIds = tagList;
                }
                clickInfo.cardContentType = ugcPictureModel.getIconType();
            } else if (model instanceof BriefCardModel) {
                List<String> ids = new ArrayList<>();
                ids.add(((BriefCardModel) model).getId() + "");
                clickInfo.tagIds = ids;

            } else if (model instanceof HeaderModel) {
                HeaderModel articleModel = (HeaderModel) model;
                clickInfo.elementType = articleModel.getLogType();
            } else if (model instanceof TagModel) {
                clickInfo.elementType = model.getLogType();
                List<String> ids = new ArrayList<>();
                ids.add(((TagModel) model).getId() + "");
                clickInfo.tagIds = ids;
            } else if (model instanceof TaskBaseInfo) {
                TaskBaseInfo taskInfo = (TaskBaseInfo) model;
                clickInfo.taskName = taskInfo.getTaskName();
                clickInfo.taskAction = taskInfo.getTaskAction();
                clickInfo.elementType = taskInfo.getElementType();
            } else if (model instanceof DynamicInfoModel) {
                DynamicInfoModel dynamicInfoModel = (DynamicInfoModel) model;
                // Merged dynamic items are reported as aggregation and single ones as single; the
                // reply branch below uses the same mapping.
                if (dynamicInfoModel.isMerge()) {
                    clickInfo.cardContentType = "aggregation";
                } else {
                    clickInfo.cardContentType = "single";
                }
            } else if (model instanceof ReplyModel) {
                ReplyModel replyModel = (ReplyModel) model;
                if (replyModel.isMerge()) {
                    clickInfo.cardContentType = "aggregation";
                } else {
                    clickInfo.cardContentType = "single";
                }
            } else if (model instanceof CommunityTopicModel) {
                CommunityTopicModel communityTopicModel = (CommunityTopicModel) model;
                clickInfo.cardLabel = communityTopicModel.getCardLabel();
            } else if (model instanceof UgcSelectedItemModel.SimpleUgcPictureBean) {
                UgcSelectedItemModel.SimpleUgcPictureBean simpleUgcModel = (UgcSelectedItemModel.SimpleUgcPictureBean) model;
                // These card fields are set for this bean, but when the card block below runs for
                // source 1 or 2 it overwrites cardType and cardIndex, and also cardId when no
                // campaign id is pending.
                clickInfo.cardId = simpleUgcModel.getId() + "";
                clickInfo.elementType = simpleUgcModel.getElementType();
                clickInfo.cardType = simpleUgcModel.getCardType();
                clickInfo.cardIndex = model.getItemIndex();
                clickInfo.authorName = simpleUgcModel.getNickname();
            } else if (model instanceof CalendarSignInfo) {
                clickInfo.elementTitle = model.getLogTitle();
            } else if (model instanceof PictureFollowCardModel) {
                PictureFollowCardModel followCardModel = (PictureFollowCardModel) model;
                clickInfo.cardContentTitle = followCardModel.getContentTitle();
                clickInfo.cardContentType = followCardModel.getContentType();
            } else if (model instanceof AutoPlayFollowCardModel) {
                AutoPlayFollowCardModel followCardModel = (AutoPlayFollowCardModel) model;
                clickInfo.cardContentTitle = followCardModel.getContentTitle();
                clickInfo.cardContentType = followCardModel.getContentType();
            }
            // Recall source is read from the model as passed in, before any climb to its parent.
            clickInfo.recallSource = model.getRecallSource();
        }

        // For source 2 the model is the clicked element, so its log fields fill the element
        // fields, overwriting any elementType or elementTitle set by the branches above; model
        // then moves up to its parent card.
        if (source == 2) {
            clickInfo.elementType = model.getLogType();
            clickInfo.elementTitle = model.getLogTitle();

            clickInfo.elementId = model.getLogId();
            clickInfo.elementIndex = model.getLogIndex();
            clickInfo.elementTag = model.getLogTag();
            // A clicked campaign stores its log id in campaignId, so the card step below keeps it
            // as cardId instead of the parent's id.
            if (model instanceof CampaignModel) {
                campaignId = model.getLogId();
                clickInfo.cardId = model.getLogId();
            }
            model = model.getParentModel();
        }

        // Card and section step for sources 1 and 2; it is skipped when the card is null, for
        // example a source 2 element with no parent.
        if ((source == 2 || source == 1) && model != null) {
            clickInfo.cardType = model.getModelTypeName();
            clickInfo.cardTitle = model.getLogTitle();
            clickInfo.cardIndex = model.getLogIndex();
            clickInfo.cardTag = model.getLogTag();
            // campaignId is consumed here: it stops the parent's id from replacing the campaign
            // id, and it is then cleared so it does not carry into later clicks that reach this
            // block.
            if (campaignId == null) {
                clickInfo.cardId = model.getLogId();
            }
            campaignId = null;

            if (model instanceof LabelModel) {
                clickInfo.cardLabel = LogUtils.joinLabels((LabelModel) model);
            }

            // Section fields come from the card's parent, one level above the card.
            Model parentModel = model.getParentModel();
            if (parentModel != null) {
                clickInfo.sectionType = parentModel.getLogType();
                clickInfo.sectionTitle = parentModel.getLogTitle();
                clickInfo.sectionId = parentModel.getLogId();
                clickInfo.sectionIndex = parentModel.getLogIndex();
                clickInfo.sectionTag = parentModel.getLogTag();
            }
        }


        // properties may be null, the caller's object or the parsed tracking data, depending on
        // the path taken above.
        sender.postClick(clickInfo, properties);
    }

    /**
     * This and the next two methods pass straight through to the sender, for launch packages and
     * for page-show events with or without extra properties.
     */
    public void logEvent(PackageLog log) {
        sender.postLaunch(log);
    }

    public void logEventName(String name) {
        sender.postPageShow(name);
    }

    public void logEventWithProps(String name, JSONObject props) {
        sender.postPageShowWithProps(name, props);
    }

    /**
     * Wraps a single boolean as {"task_status": true or false} and posts it through logTask on the
     * singleton, so it gets the same copy-before-post handling.
     */
    public void logTaskStatus(SensorsLogConst.Tasks taskId, boolean status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InstanceHolder.INSTANCE.logTask(taskId, jsonObject);
    }

    /**
     * exposureType 2 means item is an element in a card: its log fields fill the element fields
     * and item moves to the parent card. Any other value treats item as the card.
     */
    public void logExposure(Model item, int exposureType) {
        SectionLogInfo sectionInfo = new SectionLogInfo();
        if (exposureType == 2) {
            sectionInfo.elementType = item.getLogType();
            sectionInfo.elementTitle = item.getLogTitle();
            sectionInfo.elementId = item.getLogId();
            sectionInfo.elementIndex = item.getLogIndex();
            sectionInfo.elementTag = item.getLogTag();

            item = item.getParentModel();
        }

        if (item != null) {
            sectionInfo.cardType = item.getLogType();
            sectionInfo.cardTitle = item.getLogTitle();
            sectionInfo.cardId = item.getLogId();
            sectionInfo.cardIndex = item.getLogIndex();
            sectionInfo.cardTag = item.getLogTag();

            if (item instanceof LabelModel) {
                sectionInfo.cardLabel = LogUtils.joinLabels((LabelModel) item);
            }

            // A video card supplies rank index, tag ids and its resource type as elementType,
            // which replaces the log type set above for exposureType 2.
            if (item instanceof VideoModel) {
                VideoModel videoModel = (VideoModel) item;
                sectionInfo.rankIndex = videoModel.getSrc();
                List<TagModel> tags = videoModel.getTags();
                if (tags != null) {
                    List<String> tagList = new ArrayList<>();
                    for (TagModel tagModel : tags) {
                        tagList.add(tagModel.getId() + "");
                    }
                    sectionInfo.tagIds = tagList;
                }
                sectionInfo.elementType = videoModel.getResourceType();
            }

            // A follow card takes rank index and tag ids from the video it wraps but leaves
            // elementType unchanged.
            if (item instanceof FollowCardModel) {
                FeedModel.Item content = ((FollowCardModel)item).getContent();
                if (content != null) {
                    Model followData = content.getData();
                    if (followData != null && followData instanceof VideoModel) {
                        VideoModel videoModel = (VideoModel) followData;
                        sectionInfo.rankIndex = videoModel.getSrc();
                        List<TagModel> tags = videoModel.getTags();
                        if (tags != null) {
                            List<String> tagList = new ArrayList<>();
                            for (TagModel tagModel : tags) {
                                tagList.add(tagModel.getId() + "");
                            }
                            sectionInfo.tagIds = tagList;
                        }
                    }
                }
            }

            if (item instanceof MedalCardModel) {
                MedalCardModel medalCardModel = (MedalCardModel) item;
                sectionInfo.cardLabel = medalCardModel.getCardLabel();
                List<String> tagList = new ArrayList<>();
                tagList.add(medalCardModel.getTagId() + "");
                sectionInfo.tagIds = tagList;
            } else if (item instanceof SquareCardOfTag) {
                List<String> tagList = new ArrayList<>();
                tagList.add(((SquareCardOfTag) item).getTagId() + "");
                sectionInfo.tagIds = tagList;

            } else if (item instanceof CommunityColumnCardModel) {
                sectionInfo.tagIds = ((CommunityColumnCardModel) item).getTagIds();

            } else if (item instanceof SquareCardOfCategory) {
                List<String> tagList = new ArrayList<>();
                tagList.add(((SquareCardOfCategory) item).getId() + "");
                sectionInfo.tagIds = tagList;
                // For category and column square cards, item moves to the parent after the card
                // fields were read, so the section fields below describe the parent while the card
                // fields still describe the square card.
                item = item.getParentModel();

            } else if (item instanceof SquareCardOfColumn) {
                item = item.getParentModel();

            } else if (item instanceof BriefCardModel) {
                List<String> tagList = new ArrayList<>();
                tagList.add(((BriefCardModel) item).getId() + "");
                sectionInfo.tagIds = tagList;
            } else if (item instanceof PictureFollowCardModel) {
                PictureFollowCardModel followCardModel = (PictureFollowCardModel)item;
                sectionInfo.tagIds = followCardModel.getTagIds();
            } else if (item instanceof AutoPlayFollowCardModel) {
                AutoPlayFollowCardModel followCardModel = (AutoPlayFollowCardModel)item;
                sectionInfo.tagIds = followCardModel.getTagIds();
                sectionInfo.cardContentTitle = followCardModel.getContentTitle();
                sectionInfo.cardContentType = followCardModel.getContentType();
            } else if (item instanceof CommunityTopicModel) {
                sectionInfo.cardLabel = ((CommunityTopicModel) item).getCardLabel();
            } else if (item instanceof PictureFollowCardModel) {
                PictureFollowCardModel followCardModel = (PictureFollowCardModel)item;
                sectionInfo.cardContentTitle = followCardModel.getContentTitle();
                sectionInfo.cardContentType = followCardModel.getContentType();
            } else if (item instanceof UgcSelectedItemModel.SimpleUgcPictureBean) {
                sectionInfo.cardIndex = item.getItemIndex();
                UgcSelectedItemModel.SimpleUgcPictureBean simpleUgcModel = (UgcSelectedItemModel.SimpleUgcPictureBean) item;
                sectionInfo.elementType = simpleUgcModel.getResourceType();
                sectionInfo.authorName = simpleUgcModel.getNickname();
                sectionInfo.cardType = simpleUgcModel.getCardType();
            }

            // Section type is the section title when present, otherwise the model type name; an
            // empty title therefore gives the getModelTypeName value.
            String sectionName = item.getSectionTilte();
            if (TextUtils.isEmpty(sectionName)) {
                sectionName = item.getModelTypeName();
            }

            // For these two follow-card types, the card type becomes that section name and
            // elementType becomes the card's own log type, overriding earlier values.
            if ((item instanceof AutoPlayFollowCardModel) || (item instanceof PictureFollowCardModel)) {
                sectionInfo.cardType = sectionName;
                sectionInfo.elementType = item.getLogType();
            }
            sectionInfo.sectionType = sectionName;
            sectionInfo.sectionTitle = item.getLogTitle();
            sectionInfo.sectionId = item.getLogId();
            sectionInfo.sectionIndex = item.getLogIndex();
            sectionInfo.sectionTag = item.getLogTag();
            sectionInfo.recallSource = item.getRecallSource();
            sender.postCardShow(sectionInfo);

        } else {
            // Reached when there is no card, for example exposureType 2 with no parent or a null
            // item; the record then carries only the element fields, if any.
            sender.postCardShow(sectionInfo);
        }
    }

    /**
     * logTask under the name the main page uses.
     */
    public void trackTask(SensorsLogConst.Tasks taskId, JSONObject jsonObject) {
        logTask(taskId, jsonObject);
    }

    /**
     * Copies the payload by serialising and reparsing it, so later changes the caller makes to its
     * own object do not reach the posted record. A null payload throws before posting, and the
     * exception is only printed.
     */
    public void logTask(SensorsLogConst.Tasks taskId, JSONObject jsonObject) {
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            sender.postTask(taskId, copy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
