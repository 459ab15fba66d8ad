/*
 * Binds the staff-detail fragment's layout to a StaffDetailViewModel2 and keeps its views in step
 * with the view model's LiveData. A 12-bit dirty mask, mDirtyFlags, records what changed. Setting
 * the view model, a change in one of the four LiveData fields, or a change in one of the six
 * included detail rows sets a bit and asks for a rebind. executeBindings then takes and clears the
 * mask, reads the view model, and writes only the view groups whose bits are set. Clicks reach
 * _internalCallbackOnClick through seven callback listeners, each with an id from 1 to 7, and are
 * passed on to the matching view model handler.
 */
package cn.rongcloud.contact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contact.BR;

import com.valnovik.base.BindingAdapters;

/**
 * Implements the callback Listener interface so that all seven click listeners created in the
 * constructor report back to this object, which tells them apart by their source id.
 */
public class FragmentStaffDetail2BindingImpl extends FragmentStaffDetail2Binding implements cn.rongcloud.contact.generated.callback.OnClickListener.Listener {

    /**
     * Describes the layouts included into this one: 41 binding slots in all, with six included
     * rows under the container in slot 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 30 to 40 for views that have an id but no binding expression,
     * so mapBindings can still find and cast them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 41 here must match the slot count passed to mapBindings in the public constructor
        // and the highest index read from bindings (40) plus one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        // Slot 15 is the parent LinearLayout; its six includes all use the same row layout and
        // land in slots 24 to 29, which the constructor hands to super in the order company,
        // department, email, position, mobile, telephone.
        sIncludes.setIncludes(15,
            new String[] {"contact_detail_item", "contact_detail_item", "contact_detail_item", "contact_detail_item", "contact_detail_item", "contact_detail_item"},
            new int[] {24, 25, 26, 27, 28, 29},
            new int[] {cn.rongcloud.contact.R.layout.contact_detail_item,
                cn.rongcloud.contact.R.layout.contact_detail_item,
                cn.rongcloud.contact.R.layout.contact_detail_item,
                cn.rongcloud.contact.R.layout.contact_detail_item,
                cn.rongcloud.contact.R.layout.contact_detail_item,
                cn.rongcloud.contact.R.layout.contact_detail_item});
        // The slot numbers put here are the indexes the private constructor reads from the
        // bindings array, so the two must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.rongcloud.contact.R.id.iv_back, 30);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.tv_send_call, 31);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.tv_save_qr_code_phone, 32);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.tv_share_qr_code_chat, 33);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.tv_share_qr_code_wechat, 34);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.cl_detail_container, 35);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.cb_share, 36);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.group_share_save, 37);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.iv_open_qr_code, 38);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.group_share, 39);
        sViewsWithIds.put(cn.rongcloud.contact.R.id.rl_qr_code_container, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views at slots 0, 15 and 9 have no field in the base binding, so they are held here;
     * mboundView9 gets its visibility in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * One listener per click target, numbered 1 to 7; the number is the sourceId that
     * _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Public entry point: mapBindings walks the root view tree and fills a 41-slot array with the
     * views and included bindings, which the private constructor then unpacks.
     */
    public FragmentStaffDetail2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentStaffDetail2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the count of observable local fields, ids 0 to 9, that onFieldChange handles;
        // each cast below must match the view type found at that slot index.
        super(bindingComponent, root, 10
            , (android.widget.CheckBox) bindings[36]
            , (android.widget.CheckBox) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[37]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[24]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[25]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[29]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[27]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[26]
            , (cn.rongcloud.contact.databinding.ContactDetailItemBinding) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[38]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags that mapBindings used to find the bound views, so the views no longer
        // carry those markers once they are held in fields.
        this.cbStar.setTag(null);
        this.groupPortraitName.setTag(null);
        this.groupQrCodeBtn.setTag(null);
        this.ivClose.setTag(null);
        this.ivPortrait.setTag(null);
        this.ivPortrait1.setTag(null);
        this.ivQrCode.setTag(null);
        this.ivSave.setTag(null);
        this.ivUpdatePortraitIcon.setTag(null);
        // The root and the two other bound views with no base-class field are pulled from the
        // array by slot index.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.nsvQrCodeContainer.setTag(null);
        this.tvCompany.setTag(null);
        this.tvDepartment.setTag(null);
        this.tvDuty.setTag(null);
        this.tvName.setTag(null);
        this.tvName1.setTag(null);
        this.tvQrCodeTitle.setTag(null);
        this.tvSendEmail.setTag(null);
        this.tvSendMsg.setTag(null);
        this.tvSendShortMsg.setTag(null);
        this.tvShareChat.setTag(null);
        this.tvShareWechat.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback2 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 2);
        // Listeners are created only after all view fields are set; each passes this object and
        // its id, so one handler serves all seven.
        mCallback1 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 1);
        mCallback7 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 7);
        mCallback6 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 6);
        mCallback5 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 5);
        mCallback4 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 4);
        mCallback3 = new cn.rongcloud.contact.generated.callback.OnClickListener(this, 3);
        // Forces the first full bind: it sets the 0x800 bit, which makes every block in
        // executeBindings run, including the one-time titles and listeners.
        invalidateAll();
    }

    /**
     * Resets the mask to 0x800 alone rather than OR-ing it, because 0x800 already selects every
     * block; the six included rows are also invalidated so their own bindings run again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        itemCompany.invalidateAll();
        itemDepartment.invalidateAll();
        itemPosition.invalidateAll();
        itemMobile.invalidateAll();
        itemTelephone.invalidateAll();
        itemEmail.invalidateAll();
        // Schedules executeBindings; the write to mDirtyFlags is done under the lock first so the
        // pending pass sees it.
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or any of the six included rows has
     * pending bindings; the first true answer ends the check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemCompany.hasPendingBindings()) {
            return true;
        }
        if (itemDepartment.hasPendingBindings()) {
            return true;
        }
        if (itemPosition.hasPendingBindings()) {
            return true;
        }
        if (itemMobile.hasPendingBindings()) {
            return true;
        }
        if (itemTelephone.hasPendingBindings()) {
            return true;
        }
        if (itemEmail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the viewModel variable is known here; any other id returns false and the value is
     * ignored, so callers can use the return value to detect an unknown variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed
            // under the viewModel id.
            setViewModel((cn.rongcloud.contact.StaffDetailViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing a new view model sets bit 0x400. Every mask tested in executeBindings includes
     * 0x400, so every view model-dependent block is recomputed; a null view model is accepted and
     * makes those blocks write the null/false defaults.
     */
    @Override
    public void setViewModel(@Nullable cn.rongcloud.contact.StaffDetailViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that the viewModel property changed before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the lifecycle owner to each included row too, so LiveData observed inside those rows
     * follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemCompany.setLifecycleOwner(lifecycleOwner);
        itemDepartment.setLifecycleOwner(lifecycleOwner);
        itemPosition.setLifecycleOwner(lifecycleOwner);
        itemMobile.setLifecycleOwner(lifecycleOwner);
        itemTelephone.setLifecycleOwner(lifecycleOwner);
        itemEmail.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed field changes. localFieldId is the number used in
     * updateLiveDataRegistration (0, 1, 6, 7 for LiveData) or for an included row (2 to 5, 8, 9);
     * it picks the handler, which sets that field's dirty bit. Returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowQrCode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStaffInfo((androidx.lifecycle.LiveData<cn.rongcloud.rce.lib.model.StaffInfo>) object, fieldId);
            case 2 :
                return onChangeItemEmail((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
            case 3 :
                return onChangeItemDepartment((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
            case 4 :
                return onChangeItemPosition((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
            case 5 :
                return onChangeItemMobile((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModelIsCurrentUser((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelQrCodeBitmap((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 8 :
                return onChangeItemCompany((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
            case 9 :
                return onChangeItemTelephone((cn.rongcloud.contact.databinding.ContactDetailItemBinding) object, fieldId);
        }
        // Unknown local ids cause no rebind.
        return false;
    }
    /**
     * Each handler below reacts only to BR._all, meaning a whole-object change. For example, an
     * isShowQrCode update arrives as id 0 with BR._all, sets 0x1, and on the next pass
     * executeBindings recomputes the 0xc01 and 0xc41 view groups.
     */
    private boolean onChangeViewModelIsShowQrCode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsShowQrCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStaffInfo(androidx.lifecycle.LiveData<cn.rongcloud.rce.lib.model.StaffInfo> ViewModelStaffInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits from the included rows (0x4, 0x8, 0x10, 0x20, 0x100, 0x200) are not part of any mask
     * tested in executeBindings; they only make hasPendingBindings true until the next pass clears
     * them.
     */
    private boolean onChangeItemEmail(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDepartment(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemDepartment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPosition(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMobile(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the star checkbox visibility through mask 0xc40 and the combined visibilities
     * through mask 0xc41.
     */
    private boolean onChangeViewModelIsCurrentUser(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCurrentUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reloads the QR bitmap image through mask 0xc80.
     */
    private boolean onChangeViewModelQrCodeBitmap(androidx.lifecycle.LiveData<android.graphics.Bitmap> ViewModelQrCodeBitmap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCompany(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTelephone(cn.rongcloud.contact.databinding.ContactDetailItemBinding ItemTelephone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one bind pass. Each block first checks its mask, which is the field's own bit plus
     * 0x400 (view model replaced) and 0x800 (full invalidate). Values are computed first, then
     * views are written, and each included row's pending bindings are run last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so any change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so that a concurrent setViewModel cannot swap the
        // model partway through the pass.
        cn.rongcloud.contact.StaffDetailViewModel2 viewModel = mViewModel;
        java.lang.String viewModelStaffInfoDepartName = null;
        java.lang.String viewModelStaffInfoMobile1 = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> viewModelQrCodeBitmap = null;
        java.lang.String viewModelStaffInfoVchar_p3 = null;
        java.lang.Boolean viewModelIsShowQrCodeValue = null;
        java.lang.String viewModelStaffInfoDutyName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowQrCode = null;
        boolean viewModelIsShowQrCodeBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsCurrentUser = null;
        java.lang.Boolean viewModelIsCurrentUserValue = null;
        boolean viewModelIsCurrentUserBoolean = false;
        androidx.lifecycle.LiveData<cn.rongcloud.rce.lib.model.StaffInfo> viewModelStaffInfo = null;
        cn.rongcloud.rce.lib.model.StaffInfo viewModelStaffInfoValue = null;
        android.graphics.Bitmap viewModelQrCodeBitmapValue = null;
        java.lang.String viewModelStaffInfoTel = null;
        java.lang.String viewModelStaffInfoEmail = null;
        java.lang.String viewModelStaffInfoPortraitUrl = null;
        java.lang.String viewModelStaffInfoName = null;
        java.lang.String viewModelStaffInfoMobile = null;
        boolean viewModelStaffInfoMobileNotEmpty = false;
        boolean viewModelStaffInfoEmailNotEmpty = false;
        // The defaults below are what gets written when the view model, a LiveData or its value is
        // null: empty text, no portrait, hidden or visible states as derived from false booleans.
        int groupPortraitNameVisibility = 0;
        int qrCodeVisibility = 0;
        int nsvQrCodeContainerAlpha = 0;
        int cbStarVisibility = 0;
        int mboundView9Visibility = 0;
        int tvSendMsgVisibility = 0;
        int ivUpdatePortraitIconVisibility = 0;

        // 0xc41 is 0x800, 0x400, 0x40 and 0x1: this block covers the two boolean LiveData fields
        // because several visibilities depend on both of them.
        if ((dirtyFlags & 0xc41L) != 0) {
            if (viewModel != null) {
                // read viewModel.isShowQrCode
                viewModelIsShowQrCode = viewModel.isShowQrCode;
                // read viewModel.isCurrentUser
                viewModelIsCurrentUser = viewModel.isCurrentUser;
            }

            // Registering before reading the value makes later changes to this LiveData call
            // onFieldChange with ids 0 and 6; passing null drops any earlier registration, for
            // example after the view model is set to null.
            updateLiveDataRegistration(0, viewModelIsShowQrCode);
            updateLiveDataRegistration(6, viewModelIsCurrentUser);

            if (viewModelIsShowQrCode != null) {
                // read viewModel.isShowQrCode.getValue()
                viewModelIsShowQrCodeValue = viewModelIsShowQrCode.getValue();
            }
            if (viewModelIsCurrentUser != null) {
                // read viewModel.isCurrentUser.getValue()
                viewModelIsCurrentUserValue = viewModelIsCurrentUser.getValue();
            }

            // read safeUnbox(viewModel.isShowQrCode.getValue())
            viewModelIsShowQrCodeBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowQrCodeValue);
            // read safeUnbox(viewModel.isCurrentUser.getValue())
            viewModelIsCurrentUserBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCurrentUserValue);

            // Example: with isShowQrCode true the portrait-and-name group turns INVISIBLE, the QR
            // views turn VISIBLE and the scroll container alpha becomes 1; with false the
            // opposite, and alpha 0.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read safeUnbox(viewModel.isShowQrCode.getValue()) ? View.INVISIBLE : View.VISIBLE
                groupPortraitNameVisibility = ((viewModelIsShowQrCodeBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read safeUnbox(viewModel.isShowQrCode.getValue()) ? View.VISIBLE : View.INVISIBLE
                qrCodeVisibility = ((viewModelIsShowQrCodeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read safeUnbox(viewModel.isShowQrCode.getValue()) ? 1 : 0
                nsvQrCodeContainerAlpha = ((viewModelIsShowQrCodeBoolean) ? (1) : (0));
            }
            // For the current user the star checkbox is GONE, so it takes no space; for others it
            // is VISIBLE.
            if ((dirtyFlags & 0xc40L) != 0) {
                // read safeUnbox(viewModel.isCurrentUser.getValue()) ? View.GONE : View.VISIBLE
                cbStarVisibility = ((viewModelIsCurrentUserBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // read safeUnbox(viewModel.isCurrentUser.getValue()) || safeUnbox(viewModel.isShowQrCode.getValue()) ? View.INVISIBLE : View.VISIBLE
            mboundView9Visibility = ((viewModelIsCurrentUserBoolean || viewModelIsShowQrCodeBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            // read safeUnbox(viewModel.isShowQrCode.getValue()) || safeUnbox(viewModel.isCurrentUser.getValue()) ? View.GONE : View.VISIBLE
            tvSendMsgVisibility = ((viewModelIsShowQrCodeBoolean || viewModelIsCurrentUserBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read safeUnbox(viewModel.isCurrentUser.getValue()) && !safeUnbox(viewModel.isShowQrCode.getValue()) ? View.VISIBLE : View.INVISIBLE
            ivUpdatePortraitIconVisibility = ((viewModelIsCurrentUserBoolean && !viewModelIsShowQrCodeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0xc80 is 0x800, 0x400 and 0x80; the bitmap is registered under id 7 and its value may
        // stay null, which is then passed to the image adapter.
        if ((dirtyFlags & 0xc80L) != 0) {

            if (viewModel != null) {
                // read viewModel.qrCodeBitmap
                viewModelQrCodeBitmap = viewModel.qrCodeBitmap;
            }

            updateLiveDataRegistration(7, viewModelQrCodeBitmap);

            if (viewModelQrCodeBitmap != null) {
                // read viewModel.qrCodeBitmap.getValue()
                viewModelQrCodeBitmapValue = viewModelQrCodeBitmap.getValue();
            }
        }
        // 0xc02 is 0x800, 0x400 and 0x2; all text fields of the staff record are read here in one
        // go, since any change to staffInfo resets them all.
        if ((dirtyFlags & 0xc02L) != 0) {

            if (viewModel != null) {
                // read viewModel.staffInfo
                viewModelStaffInfo = viewModel.staffInfo;
            }

            // Registered under local id 1, matching case 1 in onFieldChange.
            updateLiveDataRegistration(1, viewModelStaffInfo);

            if (viewModelStaffInfo != null) {
                // read viewModel.staffInfo.getValue()
                viewModelStaffInfoValue = viewModelStaffInfo.getValue();
            }

            // A null StaffInfo leaves every string null, so the rows, names and portraits are
            // written as empty.
            if (viewModelStaffInfoValue != null) {
                // read viewModel.staffInfo.getValue().getMobile()
                viewModelStaffInfoMobile = viewModelStaffInfoValue.getMobile();
                viewModelStaffInfoMobile1 = viewModelStaffInfoValue.getMobile();
                // read viewModel.staffInfo.getValue().getDepart_name()
                viewModelStaffInfoDepartName = viewModelStaffInfoValue.getDepart_name();
                // read viewModel.staffInfo.getValue().getEmail()
                viewModelStaffInfoEmail = viewModelStaffInfoValue.getEmail();
                // read viewModel.staffInfo.getValue().getPortraitUrl()
                viewModelStaffInfoPortraitUrl = viewModelStaffInfoValue.getPortraitUrl();
                // read viewModel.staffInfo.getValue().getName()
                viewModelStaffInfoName = viewModelStaffInfoValue.getName();
                // read viewModel.staffInfo.getValue().getDuty_name()
                viewModelStaffInfoDutyName = viewModelStaffInfoValue.getDuty_name();
                // read viewModel.staffInfo.getValue().getTel()
                viewModelStaffInfoTel = viewModelStaffInfoValue.getTel();
                // read viewModel.staffInfo.getValue().getVchar_p3()
                viewModelStaffInfoVchar_p3 = viewModelStaffInfoValue.getVchar_p3();
            }

                // read !TextUtils.isEmpty(viewModel.staffInfo.getValue().getMobile())
                viewModelStaffInfoMobileNotEmpty = !android.text.TextUtils.isEmpty(viewModelStaffInfoMobile1);
                // read !TextUtils.isEmpty(viewModel.staffInfo.getValue().getEmail())
                viewModelStaffInfoEmailNotEmpty = !android.text.TextUtils.isEmpty(viewModelStaffInfoEmail);
        }

        // The QR image is written from the value read above; the alpha and visibility that show it
        // are set in the 0xc01 block.
        if ((dirtyFlags & 0xc80L) != 0) {
            // api target 1

            BindingAdapters.srcBitmap(this.ivQrCode, viewModelQrCodeBitmapValue);
        }
        // Company text comes from getVchar_p3 for both the company row and tvCompany; the portrait
        // URL and the name each go to two views.
        if ((dirtyFlags & 0xc02L) != 0) {
            // api target 1

            this.itemCompany.setContent(viewModelStaffInfoVchar_p3);
            this.itemDepartment.setContent(viewModelStaffInfoDepartName);
            this.itemEmail.setContent(viewModelStaffInfoEmail);
            this.itemMobile.setContent(viewModelStaffInfoMobile);
            this.itemPosition.setContent(viewModelStaffInfoDutyName);
            this.itemTelephone.setContent(viewModelStaffInfoTel);
            BindingAdapters.loadPortrait(this.ivPortrait, viewModelStaffInfoPortraitUrl);
            BindingAdapters.loadPortrait(this.ivPortrait1, viewModelStaffInfoPortraitUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, viewModelStaffInfoVchar_p3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDepartment, viewModelStaffInfoDepartName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuty, viewModelStaffInfoDutyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelStaffInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName1, viewModelStaffInfoName);
            // The email and short-message actions are enabled only when the matching field is
            // non-empty.
            this.tvSendEmail.setEnabled(viewModelStaffInfoEmailNotEmpty);
            this.tvSendShortMsg.setEnabled(viewModelStaffInfoMobileNotEmpty);
        }
        // Only a full invalidate (0x800) runs this block, so the six row titles and all seven
        // click listeners are set once, on the first pass or after invalidateAll, and not on later
        // view model changes.
        if ((dirtyFlags & 0x800L) != 0) {
            // api target 1

            this.itemCompany.setTitle("公司");
            this.itemDepartment.setTitle("部门");
            // The email row and tvSendEmail use different listeners (7 and 3), but both lead to
            // onSendEmailClick with the clicked view.
            this.itemEmail.setOnClickListener(mCallback7);
            this.itemEmail.setTitle("邮箱");
            this.itemMobile.setTitle("手机");
            this.itemPosition.setTitle("职务");
            this.itemTelephone.setTitle("座机");
            this.ivSave.setOnClickListener(mCallback4);
            this.tvSendEmail.setOnClickListener(mCallback3);
            this.tvSendMsg.setOnClickListener(mCallback1);
            this.tvSendShortMsg.setOnClickListener(mCallback2);
            this.tvShareChat.setOnClickListener(mCallback5);
            this.tvShareWechat.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // api target 1

            this.cbStar.setVisibility(cbStarVisibility);
        }
        // All three QR views share one visibility value, so they appear and disappear together.
        if ((dirtyFlags & 0xc01L) != 0) {
            // api target 1

            this.groupPortraitName.setVisibility(groupPortraitNameVisibility);
            this.groupQrCodeBtn.setVisibility(qrCodeVisibility);
            this.ivClose.setVisibility(qrCodeVisibility);
            this.tvQrCodeTitle.setVisibility(qrCodeVisibility);
            // The alpha is set only when the build SDK level is 11 or higher; on older levels the
            // container alpha is left as it is.
            if(getBuildSdkInt() >= 11) {
                this.nsvQrCodeContainer.setAlpha(nsvQrCodeContainerAlpha);
            }
        }
        // Visibilities that combine both flags. Example: current user with no QR shown gives
        // ivUpdatePortraitIcon VISIBLE, mboundView9 INVISIBLE and tvSendMsg GONE; another user
        // with no QR shown gives the icon INVISIBLE, mboundView9 VISIBLE and tvSendMsg VISIBLE.
        if ((dirtyFlags & 0xc41L) != 0) {
            // api target 1

            this.ivUpdatePortraitIcon.setVisibility(ivUpdatePortraitIconVisibility);
            this.mboundView9.setVisibility(mboundView9Visibility);
            this.tvSendMsg.setVisibility(tvSendMsgVisibility);
        }
        // Pending bindings inside each included row run after the parent has pushed titles and
        // content into them, so those values reach the row views in the same pass.
        executeBindingsOn(itemCompany);
        executeBindingsOn(itemDepartment);
        executeBindingsOn(itemPosition);
        executeBindingsOn(itemMobile);
        executeBindingsOn(itemTelephone);
        executeBindingsOn(itemEmail);
    }

    /**
     * Receives every click from the seven listeners; sourceId is the number given when the
     * listener was built, and callbackArg_0 is the clicked view.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        cn.rongcloud.contact.StaffDetailViewModel2 viewModel = mViewModel;
        // Each case checks for a null view model and does nothing if none is set, so a click
        // before setViewModel is ignored.
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            // Ids 2, 4, 5 and 6 call handlers that take no view; ids 1, 3 and 7 pass the clicked
            // view on.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSendShortMsgClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSendMsgClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSendEmailClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareWechatClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareChatClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSaveContactClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSendEmailClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
