/*
 * Holds one related app as set through its setters; of its fields only ImageName can be read back,
 * and DownloadAndSaveURLImage uses that value both as the end of the image URL and as the name of
 * the file it writes.
 */
package CyneRix;

/**
 * One related app from the related-apps list.
 */
public class RelatedAppResult
{
    private int ID;
    private String PlayMarketLnk;
    /**
     * Because this is also the saved file's name, two apps with the same ImageName write to one
     * file, and the later download replaces the earlier one.
     */
    private String ImageName;
    private boolean IsNative;
    private boolean IsFacebookNative;
    private int Allocation;
    private int AdType;

    public void setID(int id)
    {
        ID = id;
    }

    public void setPlayMarketLnk(String playMarketLnk)
    {
        PlayMarketLnk = playMarketLnk;
    }

    public String getImageName()
    {
        return ImageName;
    }

    public void setImageName(String imageName)
    {
        ImageName = imageName;
    }

    public void setIsNative(boolean isNative)
    {
        IsNative = isNative;
    }

    public void setIsFacebookNative(boolean isFacebookNative)
    {
        IsFacebookNative = isFacebookNative;
    }

    public void setAllocation(int allocation)
    {
        Allocation = allocation;
    }

    public void setAdType(int adType)
    {
        AdType = adType;
    }
}
