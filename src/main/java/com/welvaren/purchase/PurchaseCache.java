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
	 * Collects the keys of cached purchases whose item type equals s1. The list is empty when
	 * nothing matches.
	 */
	List getKeysFor(String s1) {
		List list = new ArrayList();
		Iterator iterator = itemsByKey.values().iterator();
		do {
			if (!iterator.hasNext())
				break;
			CachedPurchase s2 = (CachedPurchase) iterator.next();
			if (s2.getItemType().equals(s1))
				list.add(s2.getKey());
		} while (true);
		return list;
	}
	
	public List getAllItems() {
		// Returns a new list, so changes to it leave the map untouched.
		return new ArrayList(itemsByKey.values());
	}

	void putItemById(CachedProduct u1) {
		itemsById.put(u1.getId(), u1);
	}

	void putItemByKey(CachedPurchase s1) {
		// A purchase whose key is already present replaces the earlier entry.
		itemsByKey.put(s1.getKey(), s1);
	}
}
