/*
 * Adapts the PTT service to the contact screen. It builds the ordered display list, sends
 * friend-request answers, and passes service observer events to the view as onContactListNotify.
 * The observer is attached in the constructor and detached in detachView.
 */
package cn.com.renvara.ysdj.main.home.contact;

import android.os.RemoteException;
import android.util.Log;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Contact;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactPresenter extends PttServicePresenter<ContactView> {
    public ContactPresenter(ContactView view) {
        super(view);
        // The field initializer has already run by this point, so mServiceObserver is set.
        // Registration is skipped if the service is not yet available.
        if(mPttService!=null) {
            mPttService.registerObserver(mServiceObserver);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if(mPttService!=null) mPttService.unregisterObserver(mServiceObserver);
    }

    /**
     * Does nothing while disconnected. Otherwise it sends the answer, then removes the pending
     * entry for that id.
     */
    public void applyContact(boolean bApply, int iId) {
        if(isConnected()) {
            mPttService.applyContact(bApply, iId);
            mPttService.deletePendingContact(iId);
        }
    }

    /**
     * Returns an empty list when disconnected. Otherwise the order is: self, then pending
     * requests, then online contacts, then offline contacts. With one request, two online contacts
     * and one offline contact the result is [self, request, online, online, offline]. Offline
     * entries lose selected and get audio source 0.
     */
    public List<Contact> getContactList() {
        List<Contact> cl = new ArrayList<>();
        if(!isConnected()) {
            return cl;
        }

        User user = mPttService.getCurrentUser();
        if(user != null) {
            Contact contact = new Contact(false, true, user.iId, user.nick, user.avatar, false, user.audioSource);
            cl.add(contact);
        }

        Map<Integer, Contact> pcc = mPttService.getPendingContacts();
        if(pcc!=null) {
            for (Contact contact : pcc.values()) {
                cl.add(new Contact(true, true, contact.iId, contact.nick, contact.avatar, false, contact.audioSource));
            }
        }

        Map<Integer, Contact> contactMap = mPttService.getContacts();
        Log.e("contactMap",new Gson().toJson(contactMap));
        if (contactMap != null) {
            for (Contact contact : contactMap.values()) {
                if(contact.online) {
                    cl.add(new Contact(false, contact.online, contact.iId, contact.nick, contact.avatar, contact.selected, contact.audioSource));
                }
            }
            for (Contact contact : contactMap.values()) {
                if(!contact.online) {
                    cl.add(new Contact(false, contact.online, contact.iId, contact.nick, contact.avatar,false,0));
                }
            }
        }

        return cl;
    }

    /**
     * Returns null when disconnected, which the fragment treats as not ready.
     */
    public User getCurrentUser() {
        return isConnected() ? mPttService.getCurrentUser() : null;
    }


    //PTT Service Observer
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {

        // All five callbacks only ask the view to reload the whole list.
        @Override
        public void onApplyContactReceived(boolean bApply, Contact contact) throws RemoteException {
            if(baseView!=null) baseView.onContactListNotify();
        }

        @Override
        public void onPendingContactChanged() throws RemoteException {
            if(baseView!=null) baseView.onContactListNotify();
        }

        @Override
        public void onContactChanged() throws RemoteException {
            if(baseView!=null) baseView.onContactListNotify();
        }

        @Override
        public void onSynced() throws RemoteException {
            if(baseView!=null) baseView.onContactListNotify();
        }

        @Override
        public void onUserUpdated(User user) throws RemoteException {
            if(baseView!=null) baseView.onContactListNotify();
        }

    };
}
