// Stand-in for the simulation library's translation tool, which the model only constructs.
package org.colos.ejs.library.utils;

public class TranslatorUtil { }
