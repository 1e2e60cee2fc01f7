/*
 * Public-field holder of a bank card's details and of its holder's identity.
 */
package com.zenbevio.secure.model;

public class BankItem {
    public String cardNo;
    public String cardType;
    public String idType;
    public String idNo;
    public String acctName;
    public String bankCode;
}
