/*
 * Empty marker class with no members, carrying no state or behavior.
 */
package com.valvonor.memorycard;

public final class ValvonorApp_ComponentTreeDeps {
}
