/*
 * Presenter for the temporary-channel screen, built on the shared service presenter and its
 * mPttService. The service holds the selection as one string of ids; the presenter reads it, tests
 * ids against it, and changes it one contact at a time through selectContact. It registers an
 * observer when constructed and removes it in detachView. The observer refreshes the view on
 * contact changes and reports a new channel only when the current user created it. Service calls
 * that change state are skipped while not connected.
 */
package cn.com.renvara.ysdj.main.temp;

import android.os.RemoteException;

import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.core.util.log.Logger;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TempChannelPresenter extends PttServicePresenter<TempChannelView> {
    /**
     * Uses the inherited baseView, which may be null once the view is detached, hence the checks.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onContactChanged() throws RemoteException {
            if (baseView != null) {
                baseView.onContactChanged();
            }
            // Logs the raw selection string after every contact change.
            Logger.e("getSelects -->" + mPttService.getSelects());
        }

        @Override
        public void onChannelAdded(Channel channel) throws RemoteException {
            // channelSucceed is sent only when the creator id equals the current user's iId.
            // Channels added by others are ignored.
            if (baseView != null && channel.creatorId == mPttService.getCurrentUser().iId) {
                baseView.channelSucceed();
            }
        }
    };

    public TempChannelPresenter(TempChannelView view) {
        super(view);
        mPttService.registerObserver(mServiceObserver);
    }

    /**
     * Builds fresh Contact copies in two passes, online contacts first and then offline ones, so
     * online users head the list. Inside each group the order follows the service map's iteration.
     * A null map gives an empty list.
     */
    public List<Contact> getContactList() {
        List<Contact> contactList = new ArrayList<>();
        Map<Integer, Contact> contacts = mPttService.getContacts();

        if (contacts != null) {
            for (Contact contact : contacts.values()) {
                if (contact.online) {
                    contactList.add(new Contact(
                            false,
                            contact.online,
                            contact.iId,
                            contact.nick,
                            contact.avatar,
                            contact.selected,
                            contact.audioSource
                    ));
                }
            }
            for (Contact contact : contacts.values()) {
                if (!contact.online) {
                    contactList.add(new Contact(
                            false,
                            contact.online,
                            contact.iId,
                            contact.nick,
                            contact.avatar,
                            contact.selected,
                            0
                    ));
                }
            }
        }
        return contactList;
    }

    /**
     * Returns an empty string when disconnected, and isSelected then finds no id in it.
     */
    public String getSelects() {
        if (isConnected()) {
            return mPttService.getSelects();
        }
        return "";
    }

    public void createTempChannel(String name) {
        if (isConnected()) {
            // The current user's id is put directly before the selection string as the service
            // returns it, to form the member argument.
            String members = mPttService.getUserid() + getSelects();
            mPttService.createChannel(name, "", members, false, true);
        }
    }

    public void selectContact(Contact contact, boolean select) {
        if (isConnected()) {
            mPttService.selectContact(contact, select);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        mPttService.unregisterObserver(mServiceObserver);
    }

    /**
     * Works on the contact list built by getContactList. It re-reads the selection string for each
     * contact, because every selectContact call changes it.
     */
    public void selectAll(boolean select) {
        List<Contact> contactList = getContactList();
        for (Contact contact : contactList) {
            if (select) {
                if (!isSelected(mPttService.getSelects(), String.valueOf(contact.iId))) {
                    mPttService.selectContact(contact, true);
                }
            } else {
                if (isSelected(mPttService.getSelects(), String.valueOf(contact.iId))) {
                    mPttService.selectContact(contact, false);
                }
            }
        }
    }

    public boolean isSelected(String selects, String id) {
        // Splits on runs of non-digits, so only whole ids match. Example: selects "12,34" gives
        // tokens "12" and "34", so id "3" is false and "34" is true. A null selects string throws
        // here.
        for (String token : selects.split("\\D+")) {
            if (token.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
