/*
 * Holds one contact as a name and a number, both kept as plain strings with no format check.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.bookingagain;

import java.io.Serializable;

public class AgainContactsBody implements Serializable {

    private String contactsName;
    private String contactsNumber;

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    @Override
    public String toString() {
        // Unset fields print as null inside the quotes, so a body with only the name "A" set gives
        // contactsName='A', contactsNumber='null'.
        return "AgainContactsBody{" + "contactsName='" + contactsName + '\'' + ", contactsNumber='" + contactsNumber + '\'' + '}';
    }
}
