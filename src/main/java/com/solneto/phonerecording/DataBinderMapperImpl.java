/*
 * Turns a layout resource id and an inflated root view into the matching data binding class for
 * this module's twelve layouts. getDataBinder maps the resource id to a small private number, then
 * checks the root view's tag against the expected "layout/<name>_0" text before it builds the
 * binding. getLayoutId goes the other way, from a tag to a resource id. The static table, the
 * switch and InnerLayoutIdLookup list the same layouts, so a layout added to one must be added to
 * all three. The tables are filled once during class initialisation and are only read after that.
 */
package com.solneto.phonerecording;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solneto.phonerecording.databinding.ActivityDialBindingImpl;
import com.solneto.phonerecording.databinding.ActivityMainBindingImpl;
import com.solneto.phonerecording.databinding.ActivityStartBindingImpl;
import com.solneto.phonerecording.databinding.DlgEditTitleBindingImpl;
import com.solneto.phonerecording.databinding.FragmentCallRecordBindingImpl;
import com.solneto.phonerecording.databinding.FragmentCommonRecordBindingImpl;
import com.solneto.phonerecording.databinding.FragmentContactBookBindingImpl;
import com.solneto.phonerecording.databinding.FragmentDialPlateBindingImpl;
import com.solneto.phonerecording.databinding.FragmentMeBindingImpl;
import com.solneto.phonerecording.databinding.RvCallRecordBindingImpl;
import com.solneto.phonerecording.databinding.RvCommonRecordBindingImpl;
import com.solneto.phonerecording.databinding.RvContactBookBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * has to stay free to mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYDIAL = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_ACTIVITYSTART = 3;
  private static final int LAYOUT_DLGEDITTITLE = 4;
  private static final int LAYOUT_FRAGMENTCALLRECORD = 5;
  private static final int LAYOUT_FRAGMENTCOMMONRECORD = 6;
  private static final int LAYOUT_FRAGMENTCONTACTBOOK = 7;
  private static final int LAYOUT_FRAGMENTDIALPLATE = 8;
  private static final int LAYOUT_FRAGMENTME = 9;
  private static final int LAYOUT_RVCALLRECORD = 10;
  private static final int LAYOUT_RVCOMMONRECORD = 11;
  private static final int LAYOUT_RVCONTACTBOOK = 12;

  /**
   * Maps R.layout ids to the private numbers above. The initial capacity matches its 12 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.activity_dial, LAYOUT_ACTIVITYDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.dlg_edit_title, LAYOUT_DLGEDITTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_call_record, LAYOUT_FRAGMENTCALLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_common_record, LAYOUT_FRAGMENTCOMMONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_contact_book, LAYOUT_FRAGMENTCONTACTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_dial_plate, LAYOUT_FRAGMENTDIALPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_call_record, LAYOUT_RVCALLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_common_record, LAYOUT_RVCOMMONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_contact_book, LAYOUT_RVCONTACTBOOK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_me gives 9, which selects the LAYOUT_FRAGMENTME case. An id that
    // was never put in the static block gives 0, skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout tags its root view, and that tag is the only thing that confirms the view
      // really came from this layout; a root with no tag is refused outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every number the table can return has a case, and each case
      // either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDIAL: {
          // The tag must name this same layout. A view inflated from another layout but passed
          // with this id fails with IllegalArgumentException instead of being bound to the wrong
          // views.
          if ("layout/activity_dial_0".equals(tag)) {
            return new ActivityDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGEDITTITLE: {
          if ("layout/dlg_edit_title_0".equals(tag)) {
            return new DlgEditTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_edit_title is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLRECORD: {
          if ("layout/fragment_call_record_0".equals(tag)) {
            return new FragmentCallRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONRECORD: {
          if ("layout/fragment_common_record_0".equals(tag)) {
            return new FragmentCommonRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTBOOK: {
          if ("layout/fragment_contact_book_0".equals(tag)) {
            return new FragmentContactBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALPLATE: {
          if ("layout/fragment_dial_plate_0".equals(tag)) {
            return new FragmentDialPlateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dial_plate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCALLRECORD: {
          if ("layout/rv_call_record_0".equals(tag)) {
            return new RvCallRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_call_record is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCOMMONRECORD: {
          if ("layout/rv_common_record_0".equals(tag)) {
            return new RvCommonRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_common_record is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCONTACTBOOK: {
          if ("layout/rv_contact_book_0".equals(tag)) {
            return new RvContactBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_contact_book is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout id.
    return null;
  }

  /**
   * No layout here gets a binding built from several root views, so this variant answers null for
   * every id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * The reverse of getDataBinder's table: the root tag "layout/activity_main_0" gives
   * R.layout.activity_main, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only BR id 0, "_all", is known. SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * This mapper merges no other module's mapper, and each call returns a new empty list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * As nested holder classes, these tables are built by the JVM the first time a lookup touches
   * them, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 12 with the default 0.75 load factor rounds up to 16 buckets with a resize
     * threshold of 12, so the 12 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_dial_0", com.solneto.phonerecording.R.layout.activity_dial);
      sKeys.put("layout/activity_main_0", com.solneto.phonerecording.R.layout.activity_main);
      sKeys.put("layout/activity_start_0", com.solneto.phonerecording.R.layout.activity_start);
      sKeys.put("layout/dlg_edit_title_0", com.solneto.phonerecording.R.layout.dlg_edit_title);
      sKeys.put("layout/fragment_call_record_0", com.solneto.phonerecording.R.layout.fragment_call_record);
      sKeys.put("layout/fragment_common_record_0", com.solneto.phonerecording.R.layout.fragment_common_record);
      sKeys.put("layout/fragment_contact_book_0", com.solneto.phonerecording.R.layout.fragment_contact_book);
      sKeys.put("layout/fragment_dial_plate_0", com.solneto.phonerecording.R.layout.fragment_dial_plate);
      sKeys.put("layout/fragment_me_0", com.solneto.phonerecording.R.layout.fragment_me);
      sKeys.put("layout/rv_call_record_0", com.solneto.phonerecording.R.layout.rv_call_record);
      sKeys.put("layout/rv_common_record_0", com.solneto.phonerecording.R.layout.rv_common_record);
      sKeys.put("layout/rv_contact_book_0", com.solneto.phonerecording.R.layout.rv_contact_book);
    }
  }
}
