package se.talrinix.text;

import java.util.Comparator;

/**
 * Sorts strings longest first and puts nulls after every string. Arguments must be Strings or
 * null.
 */
public final class LengthComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    // two words: the longer word comes first
    if(o1!=null && o2!=null){
     
      return (((String)o1).length() < ((String)o2).length()) ? 1 :(((String)o1).length() > ((String)o2).length())? -1 :0;
    }
    
    // neither a word
    else if(o1==null && o2==null) return 0;
    
    // right is a word, left is not
    else if(o1==null) return 1;
    else return -1;
    
  }

}
