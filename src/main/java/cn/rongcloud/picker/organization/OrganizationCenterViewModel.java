/*
 * Holds the node name shown as the host page title. The child picker posts into it and the host
 * fragment observes it, with both using one instance scoped to the host.
 */
package cn.rongcloud.picker.organization;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnovik.base.base.BaseViewModel;

public class OrganizationCenterViewModel extends BaseViewModel {
    private final MutableLiveData<String> _currentNodeName = new MutableLiveData<>();
    public final LiveData<String> currentNodeName = _currentNodeName;

    public OrganizationCenterViewModel(Application application) {
        super(application);

    }

    public void setCurrentNodeName(String name) {
        _currentNodeName.postValue(name);
    }
}
