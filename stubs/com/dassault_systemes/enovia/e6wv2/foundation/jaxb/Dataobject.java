// Plain stand-in for the host's Dataobject: one entry of a task sequence.
package com.dassault_systemes.enovia.e6wv2.foundation.jaxb;

public class Dataobject {
}
