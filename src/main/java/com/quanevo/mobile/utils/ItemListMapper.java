/*
 * Converts booking model objects into the forms list screens consume: a one-stop list for a
 * flight, and GenericListItem lists built from Fidelity, Typephone, Nazione, Typephoneprefixcode
 * and Card objects. Each list mapper walks its input in order and creates one item per element, so
 * size and order match the input. A null input list throws in the for-each, and an empty one
 * yields an empty list.
 */
package com.quanevo.mobile.utils;

import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Dettagliovolo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Card;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Fidelity;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Nazione;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Typephone;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Typephoneprefixcode;
import com.alritor.genericlistfragment.GenericListItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListMapper {

    /**
     * The stop copies the flight's arrival and departure and takes its duration from the first
     * Dettagliovolo in the brand detail. An empty details list makes get(0) throw, and the cast
     * throws if the first element is another type.
     */
    public static ArrayList<DettaglioScalo> buildStopList(Volo volo, Brand brand) {
        ArrayList<DettaglioScalo> scaliList = new ArrayList<>();
        DettaglioScalo scalo = new DettaglioScalo();
        scalo.setArrivo(volo.getArrivo());
        scalo.setPartenza(volo.getPartenza());
        scalo.setDurata(((Dettagliovolo) brand.getBrandDetail().getDettagliovoli().get(0)).getDurata());
        scaliList.add(scalo);
        return scaliList;
    }

    /**
     * Duplicate elements are kept as separate items. The code goes in as the first constructor
     * argument and the description as the second.
     */
    public static ArrayList<GenericListItem> fidelityItems(List<Fidelity> items) {
        ArrayList<GenericListItem> listItems = new ArrayList<>();
        for (Fidelity item : items) {
            listItems.add(new GenericListItem(item.getCode(), item.getDescrizione()));
        }
        return listItems;
    }

    public static ArrayList<GenericListItem> phoneTypeItems(List<Typephone> items) {
        ArrayList<GenericListItem> listItems = new ArrayList<>();
        for (Typephone item : items) {
            listItems.add(new GenericListItem(item.getCode(), item.getDescrizione()));
        }
        return listItems;
    }

    public static ArrayList<GenericListItem> nationItems(List<Nazione> items) {
        ArrayList<GenericListItem> listItems = new ArrayList<>();
        for (Nazione item : items) {
            listItems.add(new GenericListItem(item.getCode(), item.getDescrizione()));
        }
        return listItems;
    }

    public static ArrayList<GenericListItem> phonePrefixItems(List<Typephoneprefixcode> items) {
        ArrayList<GenericListItem> listItems = new ArrayList<>();
        for (Typephoneprefixcode item : items) {
            listItems.add(new GenericListItem(item.getCode(), item.getDescrizione()));
        }
        return listItems;
    }

    /**
     * Unlike the other mappers, which pass getCode and getDescrizione, cards pass getType as the
     * first argument and getDescription as the second.
     */
    public static ArrayList<GenericListItem> cardItems(List<Card> items) {
        ArrayList<GenericListItem> listItems = new ArrayList<>();
        for (Card item : items) {
            listItems.add(new GenericListItem(item.getType(), item.getDescription()));
        }
        return listItems;
    }
}
