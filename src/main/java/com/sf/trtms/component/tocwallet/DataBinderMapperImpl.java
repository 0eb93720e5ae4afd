/*
 * Maps this module's Android layout resources to their data-binding classes, in both directions,
 * for the androidx data binding library. getDataBinder turns an R.layout id into a local number
 * from 1 to 29 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the one
 * expected tag string, and builds the matching binding. getLayoutId goes the other way, from a tag
 * string to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString names binding
 * variables through InnerBrLookup, and collectDependencies lists the mappers of other modules. All
 * three tables are static and filled in static initializers when the class loads, so they must be
 * edited together to stay in step.
 */
package com.sf.trtms.component.tocwallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAccountStayEntryDetailBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddBankCardBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddBankCardSucBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddCardStepTwoBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityBaseTabBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDeductionDetailBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDepositBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDepositDetailBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityInComeBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityMainBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityRedemptionBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivitySelectBankBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWalletBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWithdrawBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWithdrawDetailBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletBankSearchItemBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentBalanceFlowBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentFrozenBalanceBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentGuaranteeFlowBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentIncomeMonthBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentIncomeYearBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemEntryPaymentBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemFrozenBalanceBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemIncomeDayOfMonthBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemIncomeYearBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemPendingAccountBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemViewBalanceListBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemViewGuaranteeListBindingImpl;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemWithdrawProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers binding lookups only for the layouts listed in its tables; for any other layout id,
 * getDataBinder returns null and getLayoutId returns 0, which leaves that layout to another
 * mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key. A 0 from INTERNAL_LAYOUT_ID_LOOKUP can then only mean "not a layout of this module", and
   * getDataBinder tests for exactly that with "> 0".
   */
  private static final int LAYOUT_TOCWALLETACTIVITYACCOUNTSTAYENTRYDETAIL = 1;
  private static final int LAYOUT_TOCWALLETACTIVITYADDBANKCARD = 2;
  private static final int LAYOUT_TOCWALLETACTIVITYADDBANKCARDSUC = 3;
  private static final int LAYOUT_TOCWALLETACTIVITYADDCARDSTEPTWO = 4;
  private static final int LAYOUT_TOCWALLETACTIVITYBASETAB = 5;
  private static final int LAYOUT_TOCWALLETACTIVITYDEDUCTIONDETAIL = 6;
  private static final int LAYOUT_TOCWALLETACTIVITYDEPOSIT = 7;
  private static final int LAYOUT_TOCWALLETACTIVITYDEPOSITDETAIL = 8;
  private static final int LAYOUT_TOCWALLETACTIVITYINCOME = 9;
  private static final int LAYOUT_TOCWALLETACTIVITYMAIN = 10;
  private static final int LAYOUT_TOCWALLETACTIVITYREDEMPTION = 11;
  private static final int LAYOUT_TOCWALLETACTIVITYSELECTBANK = 12;
  private static final int LAYOUT_TOCWALLETACTIVITYWALLET = 13;
  private static final int LAYOUT_TOCWALLETACTIVITYWITHDRAW = 14;
  private static final int LAYOUT_TOCWALLETACTIVITYWITHDRAWDETAIL = 15;
  private static final int LAYOUT_TOCWALLETBANKSEARCHITEM = 16;
  private static final int LAYOUT_TOCWALLETFRAGMENTBALANCEFLOW = 17;
  private static final int LAYOUT_TOCWALLETFRAGMENTFROZENBALANCE = 18;
  private static final int LAYOUT_TOCWALLETFRAGMENTGUARANTEEFLOW = 19;
  private static final int LAYOUT_TOCWALLETFRAGMENTINCOMEMONTH = 20;
  private static final int LAYOUT_TOCWALLETFRAGMENTINCOMEYEAR = 21;
  private static final int LAYOUT_TOCWALLETITEMENTRYPAYMENT = 22;
  private static final int LAYOUT_TOCWALLETITEMFROZENBALANCE = 23;
  private static final int LAYOUT_TOCWALLETITEMINCOMEDAYOFMONTH = 24;
  private static final int LAYOUT_TOCWALLETITEMINCOMEYEAR = 25;
  private static final int LAYOUT_TOCWALLETITEMPENDINGACCOUNT = 26;
  private static final int LAYOUT_TOCWALLETITEMVIEWBALANCELIST = 27;
  private static final int LAYOUT_TOCWALLETITEMVIEWGUARANTEELIST = 28;
  private static final int LAYOUT_TOCWALLETITEMWITHDRAWPROGRESS = 29;
  /**
   * Maps each R.layout id to one of the 29 local numbers above. The constructor argument is only
   * an initial capacity that fits the 29 puts below; a larger count would still work, but the
   * array would grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);
  static {
    // Each put ties one resource id to one local number. Adding a layout takes three matching
    // edits: a put here, a case in the single-view getDataBinder switch, and a tag entry in
    // InnerLayoutIdLookup. Missing any one makes that layout fall through to null, or to 0 in
    // getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_account_stay_entry_detail, LAYOUT_TOCWALLETACTIVITYACCOUNTSTAYENTRYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_add_bank_card, LAYOUT_TOCWALLETACTIVITYADDBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_add_bank_card_suc, LAYOUT_TOCWALLETACTIVITYADDBANKCARDSUC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_add_card_step_two, LAYOUT_TOCWALLETACTIVITYADDCARDSTEPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_base_tab, LAYOUT_TOCWALLETACTIVITYBASETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_deduction_detail, LAYOUT_TOCWALLETACTIVITYDEDUCTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_deposit, LAYOUT_TOCWALLETACTIVITYDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_deposit_detail, LAYOUT_TOCWALLETACTIVITYDEPOSITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_in_come, LAYOUT_TOCWALLETACTIVITYINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_main, LAYOUT_TOCWALLETACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_redemption, LAYOUT_TOCWALLETACTIVITYREDEMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_select_bank, LAYOUT_TOCWALLETACTIVITYSELECTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_wallet, LAYOUT_TOCWALLETACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_withdraw, LAYOUT_TOCWALLETACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_activity_withdraw_detail, LAYOUT_TOCWALLETACTIVITYWITHDRAWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_bank_search_item, LAYOUT_TOCWALLETBANKSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_fragment_balance_flow, LAYOUT_TOCWALLETFRAGMENTBALANCEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_fragment_frozen_balance, LAYOUT_TOCWALLETFRAGMENTFROZENBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_fragment_guarantee_flow, LAYOUT_TOCWALLETFRAGMENTGUARANTEEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_fragment_income_month, LAYOUT_TOCWALLETFRAGMENTINCOMEMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_fragment_income_year, LAYOUT_TOCWALLETFRAGMENTINCOMEYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_entry_payment, LAYOUT_TOCWALLETITEMENTRYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_frozen_balance, LAYOUT_TOCWALLETITEMFROZENBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_income_day_of_month, LAYOUT_TOCWALLETITEMINCOMEDAYOFMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_income_year, LAYOUT_TOCWALLETITEMINCOMEYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_pending_account, LAYOUT_TOCWALLETITEMPENDINGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_view_balance_list, LAYOUT_TOCWALLETITEMVIEWBALANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_view_guarantee_list, LAYOUT_TOCWALLETITEMVIEWGUARANTEELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tocwallet_item_withdraw_progress, LAYOUT_TOCWALLETITEMWITHDRAWPROGRESS);
  }
  /**
   * Returns a new list of new mapper instances on each call: the base-adapters mapper from
   * androidx plus four module mappers. These give the library mappers to consult for layouts and
   * variable ids that this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds below, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sf.tbp.lib.slbase.DataBinderMapperImpl());
    result.add(new com.sf.trtms.lib.base.DataBinderMapperImpl());
    result.add(new com.sf.trtms.lib.widget.DataBinderMapperImpl());
    result.add(new com.sf.walletlibrary.DataBinderMapperImpl());
    return result;
  }
  /**
   * Builds the binding for a single-root layout. It returns null when layoutId is not one of this
   * module's layouts. It throws when the layout is known but the view's tag is missing or differs
   * from the expected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 from SparseIntArray.get. For example, a layout id owned by one of the
    // dependency modules fails the "> 0" test, skips the tag check and the switch, and reaches
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here. A view from a foreign
      // layout is never checked, even if it has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Picks the binding class by local number, for example: layoutId
      // R.layout.tocwallet_activity_wallet -> local 13 -> case LAYOUT_TOCWALLETACTIVITYWALLET ->
      // tag "layout/tocwallet_activity_wallet_0" matches -> new
      // TocwalletActivityWalletBindingImpl. Each case accepts only the "_0" tag, so any other
      // value, such as "layout/tocwallet_activity_wallet_1" or another layout's tag, throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_TOCWALLETACTIVITYACCOUNTSTAYENTRYDETAIL: {
          // equals is called on the string literal because the tag is an Object. A non-String tag
          // therefore never matches and reaches the throw, not a ClassCastException.
          if ("layout/tocwallet_activity_account_stay_entry_detail_0".equals(tag)) {
            return new TocwalletActivityAccountStayEntryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_account_stay_entry_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYADDBANKCARD: {
          if ("layout/tocwallet_activity_add_bank_card_0".equals(tag)) {
            return new TocwalletActivityAddBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_add_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYADDBANKCARDSUC: {
          if ("layout/tocwallet_activity_add_bank_card_suc_0".equals(tag)) {
            return new TocwalletActivityAddBankCardSucBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_add_bank_card_suc is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYADDCARDSTEPTWO: {
          if ("layout/tocwallet_activity_add_card_step_two_0".equals(tag)) {
            return new TocwalletActivityAddCardStepTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_add_card_step_two is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYBASETAB: {
          if ("layout/tocwallet_activity_base_tab_0".equals(tag)) {
            return new TocwalletActivityBaseTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_base_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYDEDUCTIONDETAIL: {
          if ("layout/tocwallet_activity_deduction_detail_0".equals(tag)) {
            return new TocwalletActivityDeductionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_deduction_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYDEPOSIT: {
          if ("layout/tocwallet_activity_deposit_0".equals(tag)) {
            return new TocwalletActivityDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYDEPOSITDETAIL: {
          if ("layout/tocwallet_activity_deposit_detail_0".equals(tag)) {
            return new TocwalletActivityDepositDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_deposit_detail is invalid. Received: " + tag);
        }
        // The resource name and the tag keep the underscore of "in_come", while the constant and
        // binding class names drop it. The tag string here must match the key in
        // InnerLayoutIdLookup exactly, not the constant's spelling.
        case  LAYOUT_TOCWALLETACTIVITYINCOME: {
          if ("layout/tocwallet_activity_in_come_0".equals(tag)) {
            return new TocwalletActivityInComeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_in_come is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYMAIN: {
          if ("layout/tocwallet_activity_main_0".equals(tag)) {
            return new TocwalletActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYREDEMPTION: {
          if ("layout/tocwallet_activity_redemption_0".equals(tag)) {
            return new TocwalletActivityRedemptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_redemption is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYSELECTBANK: {
          if ("layout/tocwallet_activity_select_bank_0".equals(tag)) {
            return new TocwalletActivitySelectBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_select_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYWALLET: {
          if ("layout/tocwallet_activity_wallet_0".equals(tag)) {
            return new TocwalletActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYWITHDRAW: {
          if ("layout/tocwallet_activity_withdraw_0".equals(tag)) {
            return new TocwalletActivityWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETACTIVITYWITHDRAWDETAIL: {
          if ("layout/tocwallet_activity_withdraw_detail_0".equals(tag)) {
            return new TocwalletActivityWithdrawDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_activity_withdraw_detail is invalid. Received: " + tag);
        }
        // This case and the item layouts below are handled exactly like the activity layouts. Each
        // must still carry its own "_0" tag, or it throws.
        case  LAYOUT_TOCWALLETBANKSEARCHITEM: {
          if ("layout/tocwallet_bank_search_item_0".equals(tag)) {
            return new TocwalletBankSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_bank_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETFRAGMENTBALANCEFLOW: {
          if ("layout/tocwallet_fragment_balance_flow_0".equals(tag)) {
            return new TocwalletFragmentBalanceFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_fragment_balance_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETFRAGMENTFROZENBALANCE: {
          if ("layout/tocwallet_fragment_frozen_balance_0".equals(tag)) {
            return new TocwalletFragmentFrozenBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_fragment_frozen_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETFRAGMENTGUARANTEEFLOW: {
          if ("layout/tocwallet_fragment_guarantee_flow_0".equals(tag)) {
            return new TocwalletFragmentGuaranteeFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_fragment_guarantee_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETFRAGMENTINCOMEMONTH: {
          if ("layout/tocwallet_fragment_income_month_0".equals(tag)) {
            return new TocwalletFragmentIncomeMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_fragment_income_month is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETFRAGMENTINCOMEYEAR: {
          if ("layout/tocwallet_fragment_income_year_0".equals(tag)) {
            return new TocwalletFragmentIncomeYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_fragment_income_year is invalid. Received: " + tag);
        }
        // Item layouts from this case to the end of the switch follow the same single-tag rule as
        // every case above.
        case  LAYOUT_TOCWALLETITEMENTRYPAYMENT: {
          if ("layout/tocwallet_item_entry_payment_0".equals(tag)) {
            return new TocwalletItemEntryPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_entry_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMFROZENBALANCE: {
          if ("layout/tocwallet_item_frozen_balance_0".equals(tag)) {
            return new TocwalletItemFrozenBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_frozen_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMINCOMEDAYOFMONTH: {
          if ("layout/tocwallet_item_income_day_of_month_0".equals(tag)) {
            return new TocwalletItemIncomeDayOfMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_income_day_of_month is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMINCOMEYEAR: {
          if ("layout/tocwallet_item_income_year_0".equals(tag)) {
            return new TocwalletItemIncomeYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_income_year is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMPENDINGACCOUNT: {
          if ("layout/tocwallet_item_pending_account_0".equals(tag)) {
            return new TocwalletItemPendingAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_pending_account is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMVIEWBALANCELIST: {
          if ("layout/tocwallet_item_view_balance_list_0".equals(tag)) {
            return new TocwalletItemViewBalanceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_view_balance_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TOCWALLETITEMVIEWGUARANTEELIST: {
          if ("layout/tocwallet_item_view_guarantee_list_0".equals(tag)) {
            return new TocwalletItemViewGuaranteeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_view_guarantee_list is invalid. Received: " + tag);
        }
        // Last case. There is no default branch: every value stored in INTERNAL_LAYOUT_ID_LOOKUP,
        // 1 through 29, has a case, so only ids missing from the table reach the final return.
        case  LAYOUT_TOCWALLETITEMWITHDRAWPROGRESS: {
          if ("layout/tocwallet_item_withdraw_progress_0".equals(tag)) {
            return new TocwalletItemWithdrawProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tocwallet_item_withdraw_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known layout either
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id, returning 0 for a null or unknown tag. For
   * example, "layout/tocwallet_bank_search_item_0" gives R.layout.tocwallet_bank_search_item,
   * while "layout/tocwallet_bank_search_item_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first so that no lookup is done with a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Testing tmpVal for null before it is auto-unboxed avoids a NullPointerException on a missing
    // key, and turns a miss into the same 0 that means "unknown layout" elsewhere in this class.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant. A null or empty array returns null. For a layout of this module, it throws
   * only if the first view has no tag. Every other path ends at the final return null, so no
   * binding is ever built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local table as the single-view method, so foreign layout ids skip
    // the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the variable name for a binding variable id, or null when the id is not in the table.
   * For example, 3 gives "withdrawProgress", while 9 or -1 gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString: nine entries, ids 0 through 8, in an
   * array sized for 10.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is the data binding library's reserved "_all" entry, which stands for every variable
      // at once. The module's own variable names take ids 1 through 8.
      sKeys.put(0, "_all");
      sKeys.put(1, "paymentBean");
      sKeys.put(2, "bank");
      sKeys.put(3, "withdrawProgress");
      sKeys.put(4, "detailBean");
      sKeys.put(5, "item");
      sKeys.put(6, "wallet");
      sKeys.put(7, "pendingAccount");
      sKeys.put(8, "guarantee");
    }
  }

  /**
   * Holds the tag-to-layout-id table read by getLayoutId. Its 29 keys are the same tag strings
   * tested in getDataBinder's switch. A HashMap capacity of 29 rounds to 32 slots with a 0.75 load
   * threshold of 24, so the 29 puts cause one resize; this changes speed, not results.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key must match, character for character, the literal in the corresponding switch
      // case. Otherwise a view that getDataBinder accepts would map to 0 here, or the reverse.
      sKeys.put("layout/tocwallet_activity_account_stay_entry_detail_0", R.layout.tocwallet_activity_account_stay_entry_detail);
      sKeys.put("layout/tocwallet_activity_add_bank_card_0", R.layout.tocwallet_activity_add_bank_card);
      sKeys.put("layout/tocwallet_activity_add_bank_card_suc_0", R.layout.tocwallet_activity_add_bank_card_suc);
      sKeys.put("layout/tocwallet_activity_add_card_step_two_0", R.layout.tocwallet_activity_add_card_step_two);
      sKeys.put("layout/tocwallet_activity_base_tab_0", R.layout.tocwallet_activity_base_tab);
      sKeys.put("layout/tocwallet_activity_deduction_detail_0", R.layout.tocwallet_activity_deduction_detail);
      sKeys.put("layout/tocwallet_activity_deposit_0", R.layout.tocwallet_activity_deposit);
      sKeys.put("layout/tocwallet_activity_deposit_detail_0", R.layout.tocwallet_activity_deposit_detail);
      sKeys.put("layout/tocwallet_activity_in_come_0", R.layout.tocwallet_activity_in_come);
      sKeys.put("layout/tocwallet_activity_main_0", R.layout.tocwallet_activity_main);
      sKeys.put("layout/tocwallet_activity_redemption_0", R.layout.tocwallet_activity_redemption);
      sKeys.put("layout/tocwallet_activity_select_bank_0", R.layout.tocwallet_activity_select_bank);
      sKeys.put("layout/tocwallet_activity_wallet_0", R.layout.tocwallet_activity_wallet);
      sKeys.put("layout/tocwallet_activity_withdraw_0", R.layout.tocwallet_activity_withdraw);
      sKeys.put("layout/tocwallet_activity_withdraw_detail_0", R.layout.tocwallet_activity_withdraw_detail);
      sKeys.put("layout/tocwallet_bank_search_item_0", R.layout.tocwallet_bank_search_item);
      sKeys.put("layout/tocwallet_fragment_balance_flow_0", R.layout.tocwallet_fragment_balance_flow);
      sKeys.put("layout/tocwallet_fragment_frozen_balance_0", R.layout.tocwallet_fragment_frozen_balance);
      sKeys.put("layout/tocwallet_fragment_guarantee_flow_0", R.layout.tocwallet_fragment_guarantee_flow);
      sKeys.put("layout/tocwallet_fragment_income_month_0", R.layout.tocwallet_fragment_income_month);
      sKeys.put("layout/tocwallet_fragment_income_year_0", R.layout.tocwallet_fragment_income_year);
      sKeys.put("layout/tocwallet_item_entry_payment_0", R.layout.tocwallet_item_entry_payment);
      sKeys.put("layout/tocwallet_item_frozen_balance_0", R.layout.tocwallet_item_frozen_balance);
      sKeys.put("layout/tocwallet_item_income_day_of_month_0", R.layout.tocwallet_item_income_day_of_month);
      sKeys.put("layout/tocwallet_item_income_year_0", R.layout.tocwallet_item_income_year);
      sKeys.put("layout/tocwallet_item_pending_account_0", R.layout.tocwallet_item_pending_account);
      sKeys.put("layout/tocwallet_item_view_balance_list_0", R.layout.tocwallet_item_view_balance_list);
      sKeys.put("layout/tocwallet_item_view_guarantee_list_0", R.layout.tocwallet_item_view_guarantee_list);
      sKeys.put("layout/tocwallet_item_withdraw_progress_0", R.layout.tocwallet_item_withdraw_progress);
    }
  }
}
