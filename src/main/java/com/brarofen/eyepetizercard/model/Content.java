package com.brarofen.eyepetizercard.model;

import java.io.Serializable;
import java.util.List;

/**
 * Rich text in raw draft form: text blocks whose ranges point into entityMap by index.
 */
public class Content implements Serializable {
  public List<Block> blocks;
  public List<EntityMap> entityMap;

  /**
   * One paragraph; type "atomic" holds a single entity (image or video) instead of text.
   */
  public static class Block implements Serializable {
    public String text;
    public String type;
    public List<Range> inlineStyleRanges;
    public List<Range> entityRanges;
  }

  /**
   * offset and length select characters of the block text. An inline style range names its style
   * ("BOLD", "ITALIC", "FONTSIZE-14", "COLOR-FF0000"); an entity range gives the entity index in
   * key.
   */
  public static class Range implements Serializable {
    public int offset;
    public int length;
    public String style;
    public int key;
  }

  /**
   * type is "LINK", "IMAGE" or "VIDEO".
   */
  public static class EntityMap implements Serializable {
    public String type;
    public EntityMapDataBean data;
  }

  public static class EntityMapDataBean implements Serializable {
    public String url;
    public String href;
    public String link;
    public MetaBean meta;
  }

  public static class MetaBean implements Serializable {
    public String id;
    public String poster;
    public int originwidth;
    public int originheight;
  }
}
