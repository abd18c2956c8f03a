/*
 * Registers a data-generator entrypoint whose hook receives the Fabric generator and adds no
 * providers, so data generation produces nothing from here.
 */
package com.ixvavan.de;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class DreamEnchantmentDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}
}
