/*
 * Holds two maps of cached items: products keyed by id and purchases keyed by purchase key.
 * Putting an item whose id or key already exists replaces the earlier one. Only the purchase map
 * is read back, by getAllItems and getKeysFor.
 */
package com.welvaren.purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PurchaseCache {

	Map itemsById;
	Map itemsByKey;

	PurchaseCache() {
		itemsById = new HashMap();
		itemsByKey = new HashMap();
		
	}

	/**
	 * Collects the keys of cached purchases whose item type equals itemType. The list is empty when
	 * nothing matches.
	 */
	List getKeysFor(String itemType) {
		List list = new ArrayList();
		Iterator iterator = itemsByKey.values().iterator();
		do {
			if (!iterator.hasNext())
				break;
			CachedPurchase purchase = (CachedPurchase) iterator.next();
			// getItemType() is dereferenced, so a cached purchase with a null item type throws
			// NullPointerException.
			if (purchase.getItemType().equals(itemType))
				list.add(purchase.getKey());
		} while (true);
		return list;
	}
	
	public List getAllItems() {
		// The list is new, so callers can change it without altering the cache; the items in it
		// are shared.
		return new ArrayList(itemsByKey.values());
	}

	void putItemById(CachedProduct product) {
		itemsById.put(product.getId(), product);
	}

	void putItemByKey(CachedPurchase purchase) {
		itemsByKey.put(purchase.getKey(), purchase);
	}
}
