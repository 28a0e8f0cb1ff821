// native-lib: IAPWS-IF97 water and steam properties for MainActivity (app units: MPa, ℃, m³/kg, kJ/kg, kJ/(kg·K)).
#include <jni.h>
#include <cmath>
#include <cstdio>
#include <cstring>
#include <initializer_list>

namespace {
typedef signed char C;
const double R=.461526,Tc=647.096,Pc=22.064,Rc=322,T0=273.15,PL=1e-8;
const C I1[]={0,0,0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,3,3,3,4,4,4,5,8,8,21,23,29,30,31,32};
const C J1[]={-2,-1,0,1,2,3,4,5,-9,-7,-1,0,1,3,-3,0,1,3,17,-4,0,6,-5,-2,10,-8,-11,-6,-29,-31,-38,-39,-40,-41};
const double n1[]={.14632971213167,-.84548187169114,-3.756360367204,3.3855169168385,-.95791963387872,.15772038513228,-.016616417199501,.00081214629983568,.00028319080123804,-.00060706301565874,-.018990068218419,-.032529748770505,-.021841717175414,-5.283835796993e-5,-.00047184321073267,-.00030001780793026,4.7661393906987e-5,-4.4141845330846e-6,-7.2694996297594e-16,-3.1679644845054e-5,-2.8270797985312e-6,-8.5205128120103e-10,-2.2425281908e-6,-6.5171222895601e-7,-1.4341729937924e-13,-4.0516996860117e-7,-1.2734301741641e-9,-1.7424871230634e-10,-6.8762131295531e-19,1.4478307828521e-20,2.6335781662795e-23,-1.1947622640071e-23,1.8228094581404e-24,-9.3537087292458e-26};
const C I2[]={1,1,1,1,1,2,2,2,2,2,3,3,3,3,3,4,4,4,5,6,6,6,7,7,7,8,8,9,10,10,10,16,16,18,20,20,20,21,22,23,24,24,24};
const C J2[]={0,1,2,3,6,1,2,4,7,36,0,1,3,6,35,1,2,3,7,3,16,35,0,11,25,8,36,13,4,10,14,29,50,57,20,35,48,21,53,39,26,40,58};
const double n2[]={-.0017731742473213,-.017834862292358,-.045996013696365,-.057581259083432,-.05032527872793,-3.3032641670203e-5,-.00018948987516315,-.0039392777243355,-.043797295650573,-2.6674547914087e-5,2.0481737692309e-8,4.3870667284435e-7,-3.227767723857e-5,-.0015033924542148,-.040668253562649,-7.8847309559367e-10,1.2790717852285e-8,4.8225372718507e-7,2.2922076337661e-6,-1.6714766451061e-11,-.0021171472321355,-23.895741934104,-5.905956432427e-18,-1.2621808899101e-6,-.038946842435739,1.1256211360459e-11,-8.2311340897998,1.9809712802088e-8,1.0406965210174e-19,-1.0234747095929e-13,-1.0018179379511e-9,-8.0882908646985e-11,.10693031879409,-.33662250574171,8.9185845355421e-25,3.0629316876232e-13,-4.2002467698208e-6,-5.9056029685639e-26,3.7826947613457e-6,-1.2768608934681e-15,7.3087610595061e-29,5.5414715350778e-17,-9.436970724121e-7};
const C J20[]={0,1,-5,-4,-3,-2,-1,2,3};
const double n20[]={-9.6927686500217,10.086655968018,-.005608791128302,.071452738081455,-.40710498223928,1.4240819171444,-4.383951131945,-.28408632460772,.021268463753307};
const C I3[]={0,0,0,0,0,0,0,1,1,1,1,2,2,2,2,2,2,3,3,3,3,3,4,4,4,4,5,5,5,6,6,6,7,8,9,9,10,10,11};
const C J3[]={0,1,2,7,10,12,23,2,6,15,17,0,2,6,7,22,26,0,2,4,16,26,0,2,4,26,1,3,26,0,2,26,2,26,2,26,0,1,26};
const double n3[]={-15.732845290239,20.944396974307,-7.6867707878716,2.6185947787954,-2.808078114862,1.2053369696517,-.0084566812812502,-1.2654315477714,-1.1524407806681,.88521043984318,-.64207765181607,.38493460186671,-.85214708824206,4.8972281541877,-3.0502617256965,.039420536879154,.12558408424308,-.2799932969871,1.389979956946,-2.018991502357,-.0082147637173963,-.47596035734923,.0439840744735,-.44476435428739,.90572070719733,.70522450087967,.10770512626332,-.32913623258954,-.50871062041158,-.022175400873096,.094260751665092,.16436278447961,-.013503372241348,-.014834345352472,.00057922953628084,.0032308904703711,8.0964802996215e-5,-.00016557679795037,-4.4923899061815e-5};
const C I5[]={1,1,1,2,2,3};
const C J5[]={1,2,3,3,9,7};
const double n5[]={.0015736404855259,.00090153761673944,-.0050270077677648,2.2440037409485e-6,-4.1163275453471e-6,3.7919454822955e-8};
const C J50[]={0,1,-3,-2,-1,2};
const double n50[]={-13.179983674201,6.8540841634434,-.024805148933466,.36901534980333,-3.1161318213925,-.32961626538917};
const double MV[]={.520094,.222531,-.281378,.161913,-.0325372,0,0,.0850895,.999115,-.906851,.257399,0,0,0,-1.08374,1.88797,-.772479,0,0,0,0,-.289555,1.26613,-.489837,0,.0698452,0,-.00435673,0,0,-.25704,0,0,.00872102,0,0,.120573,0,0,0,0,-.000593264};
const double ML[]={1.60397357,-.646013523,.111443906,.102997357,-.0504123634,.00609859258,2.33771842,-2.78843778,1.53616167,-.463045512,.0832827019,-.00719201245,2.19650529,-4.54580785,3.55777244,-1.40944978,.275418278,-.0205938816,-1.21051378,1.60812989,-.621178141,.0716373224,0,0,-2.720337,4.57586331,-3.18369245,1.1168348,-.19268305,.012913842};
const double MA[]={6.53786807199516,-5.61149954923348,3.39624167361325,-2.27492629730878,10.2631854662709,1.97815050331519,6.52717759281799,-6.30816983387575,8.08379285492595,-9.82240510197603,12.1358413791395,-5.54349664571295,5.35500529896124,-3.96415689925446,8.91990208918795,-12.033872950579,9.19494865194302,-2.16866274479712,1.55225959906681,.464621290821181,8.93237374861479,-11.0321960061126,6.1678099993336,-.965458722086812,1.11999926419994,.595748562571649,9.8895256507892,-10.325505114704,4.66861294457414,-.503243546373828};
const double N4[]={1167.0521452767,-724213.16703206,-17.073846940092,12020.82470247,-3232555.0322333,14.91510861353,-4823.2657361591,405113.40542057,-.23855557567849,650.17534844798};
const double NB[]={348.05185628969,-1.1671859879975,.0010192970039326};
const double DN[]={.978224486826,-.957771379375,.237511794148,.714692244396,-.298217036956,-.108863472196,.0949327488264,-.00980469816509,1.6516763497e-5,9.37359795772e-5,-1.2317921872e-10,.00196096504426};
const double DJ[]={.25,1,2.5,1.5,1.5,2.5,2,2,5,.5,10};
const C DI[]={1,1,1,2,3,3,4,5,6,7,10};
const double V0[]={1.67752,2.20462,.6366564,-.241605};
const double L0[]={.002443221,.01323095,.006770357,-.003454586,.0004096266};

struct St{double p,T,v,h,s,x,u,cp,cv,w,d;int r;}; // d: (dρ/dp)_T
double&F(St&s,int k){return (&s.p)[k];}

// Σ n x^I y^J with first and second derivatives: f, fx, fxx, fy, fyy, fxy
void poly(const C*I,const C*J,const double*n,int N,double x,double y,double*o){
  double X[110],Y[110];
  X[45]=Y[45]=1;
  for(int k=1;k<65;k++){X[45+k]=X[44+k]*x;Y[45+k]=Y[44+k]*y;if(k<46)X[45-k]=X[46-k]/x,Y[45-k]=Y[46-k]/y;}
  for(int k=0;k<6;k++)o[k]=0;
  for(int k=0;k<N;k++){
    double i=I[k],j=J[k],a=n[k]*X[I[k]+45]*Y[J[k]+45];
    o[0]+=a;o[1]+=a*i/x;o[2]+=a*i*(i-1)/x/x;o[3]+=a*j/y;o[4]+=a*j*(j-1)/y/y;o[5]+=a*i*j/x/y;
  }
}

// Regions 1, 2 and 5 (Gibbs free energy)
St gib(int r,double p,double T){
  double o[6],q,t,g,gp,gpp,gt,gtt,gpt;
  if(r==1){
    q=p/16.53;t=1386/T;poly(I1,J1,n1,34,7.1-q,t-1.222,o);
    g=o[0];gp=-o[1];gpp=o[2];gt=o[3];gtt=o[4];gpt=-o[5];
  }else{
    bool f=r==5;q=p;t=(f?1000:540)/T;
    poly(f?I5:I2,f?J5:J2,f?n5:n2,f?6:43,q,f?t:t-.5,o);
    g=o[0]+log(q);gp=o[1]+1/q;gpp=o[2]-1/q/q;gt=o[3];gtt=o[4];gpt=o[5];
    const C*J=f?J50:J20;const double*n=f?n50:n20;
    for(int k=0;k<(f?6:9);k++){double j=J[k],a=n[k]*pow(t,j);g+=a;gt+=a*j/t;gtt+=a*j*(j-1)/t/t;}
  }
  St s;double RT=R*T,e=gp-t*gpt;
  s.p=p;s.T=T;s.r=r;s.x=-1;
  s.v=RT*q*gp/p/1000;s.h=RT*t*gt;s.s=R*(t*gt-g);s.u=RT*(t*gt-q*gp);
  s.cp=-R*t*t*gtt;s.cv=R*(-t*t*gtt+e*e/gpp);
  s.w=sqrt(1000*RT*gp*gp/(e*e/(t*t*gtt)-gpp));s.d=-q*gpp/(gp*p)/s.v;
  return s;
}

// Region 3 (Helmholtz free energy of density and temperature)
St hel(double rho,double T){
  double o[6],d=rho/Rc,t=Tc/T,c=1.0658070028513;
  poly(I3,J3,n3,39,d,t,o);
  double f=o[0]+c*log(d),fd=o[1]+c/d,fdd=o[2]-c/d/d,ft=o[3],ftt=o[4],fdt=o[5];
  St s;double RT=R*T,e=d*fd-d*t*fdt,b=2*d*fd+d*d*fdd;
  s.T=T;s.r=3;s.x=-1;s.v=1/rho;
  s.p=rho*RT*d*fd/1000;s.u=RT*t*ft;s.s=R*(t*ft-f);s.h=RT*(t*ft+d*fd);
  s.cv=-R*t*t*ftt;s.cp=s.cv+R*e*e/b;s.w=sqrt(1000*RT*(b-e*e/(t*t*ftt)));s.d=1000/(RT*b);
  return s;
}

// Saturation line (region 4) and the region 2-3 boundary
double psat(double T){
  const double*n=N4-1;
  double q=T+n[9]/(T-n[10]),A=q*q+n[1]*q+n[2],B=n[3]*q*q+n[4]*q+n[5],D=n[6]*q*q+n[7]*q+n[8];
  return pow(2*D/(-B+sqrt(B*B-4*A*D)),4);
}
double Tsat(double p){
  const double*n=N4-1;
  double b=pow(p,.25),E=b*b+n[3]*b+n[6],G=n[1]*b*b+n[4]*b+n[7],H=n[2]*b*b+n[5]*b+n[8],D=2*H/(-G-sqrt(G*G-4*E*H));
  return (n[10]+D-sqrt((n[10]+D)*(n[10]+D)-4*(n[9]+n[10]*D)))/2;
}
double pb23(double T){return NB[0]+NB[1]*T+NB[2]*T*T;}
const double PT=psat(T0);

// Region 3 density at p, T: the liquid root (Newton from above) or the vapour root (from below)
double rho3(double p,double T,bool l){
  double a=p*1000/(R*T),b=800,r=l?b:a;
  for(int i=0;i<200;i++){
    St s=hel(r,T);double f=s.p-p,n=r-f*s.d;
    if(f==0)return r;
    if(f<0)a=r;else b=r;
    if(!(n>a&&n<b))n=(a+b)/2;
    if(fabs(n-r)<1e-13*r)return n;
    r=n;
  }
  return r;
}

// State at p (MPa) and T (K); sd 1 or 2 takes the liquid or vapour side on the saturation line
St pt(double p,double T,int sd=0){
  if(T>1073.15+1e-9)return gib(5,p,T);
  bool l=sd?sd==1:T>=Tc||p>=psat(T);
  if(T<=623.15+1e-9)return gib(l?1:2,p,T);
  if(sd!=1&&p<=pb23(T))return gib(2,p,T);
  St s=hel(rho3(p,T,l),T);s.p=p;
  return s;
}
St mix(St L,St V,double x){
  for(int k=2;k<5;k++)F(L,k)+=x*(F(V,k)-F(L,k));
  L.x=x;L.r=4;L.u=L.h-L.p*L.v*1000;
  return L;
}
St sat(double p,double T,double x){return mix(pt(p,T,1),pt(p,T,2),x);}

// Root of f in [a,b] bracketed by fa, fb to within tol or |f|<=e (Illinois, bisecting when it stalls)
template<class G>double root(G f,double a,double b,double fa,double fb,double tol,double e){
  if(fa==0)return a;
  for(int i=0;i<200&&fabs(fb)>e&&fabs(b-a)>tol;i++){
    double w=fabs(b-a),c=b-fb*(b-a)/(fb-fa);
    if(!(c>fmin(a,b)&&c<fmax(a,b)))c=(a+b)/2;
    double fc=f(c);
    if((fc<0)!=(fb<0)){a=b;fa=fb;}else fa/=2;
    b=c;fb=fc;
    if(fabs(b-a)>w/2&&fabs(fb)>e){c=(a+b)/2;fc=f(c);if((fc<0)!=(fb<0)){a=b;fa=fb;}b=c;fb=fc;}
  }
  return b;
}

// All u in [a,b] where property j of g(u) equals y, in rising u: n steps, extrema located
// between steps; ja/jb mark ends shared with a wet piece (a root exactly there belongs to it)
template<class G>int scan(G g,int j,double y,double a,double b,int n,bool ja,bool jb,St*o,int c){
  double u[300],f[300];int m=0;
  auto v=[&](double t){St s=g(t);return F(s,j)-y;};
  for(int i=0;i<=n;i++){u[i]=a+(b-a)*i/n;f[i]=v(u[i]);}
  m=n+1;
  for(int i=1;i<n;i++)if((f[i]-f[i-1])*(f[i+1]-f[i])<0){
    double lo=u[i-1],hi=u[i+1],k=f[i]>f[i-1]?-1:1,q=.381966,x1=lo+q*(hi-lo),x2=hi-q*(hi-lo),f1=k*v(x1),f2=k*v(x2);
    for(int t=0;t<60;t++)
      if(f1<f2){hi=x2;x2=x1;f2=f1;x1=lo+q*(hi-lo);f1=k*v(x1);}
      else{lo=x1;x1=x2;f1=f2;x2=hi-q*(hi-lo);f2=k*v(x2);}
    u[m]=(lo+hi)/2;f[m++]=v((lo+hi)/2);
  }
  for(int i=1;i<m;i++)for(int k=i;k>0&&u[k]<u[k-1];k--){
    double t=u[k];u[k]=u[k-1];u[k-1]=t;t=f[k];f[k]=f[k-1];f[k-1]=t;
  }
  for(int i=0;i<m;i++)if(fabs(f[i])<=((ja&&!i)||(jb&&i==m-1)?1e-9:1e-13)*fabs(y))f[i]=0;
  for(int i=0;i<m&&c<6;i++)
    if(f[i]==0){if(!(ja&&!i)&&!(jb&&i==m-1))o[c++]=g(u[i]);}
    else if(i+1<m&&f[i+1]!=0&&(f[i]<0)!=(f[i+1]<0))o[c++]=g(root(v,u[i],u[i+1],f[i],f[i+1],1e-13*fabs(b-a),1e-14*fabs(y)));
  return c;
}
int wet(double p,double T,int j,double y,St*o,int c){
  St L=sat(p,T,0),V=sat(p,T,1);double a=F(L,j),b=F(V,j),e=1e-9*fabs(y);
  if((y-a)*(y-b)<=0||fabs(y-a)<=e||fabs(y-b)<=e)o[c++]=mix(L,V,a==b?0:fmin(1,fmax(0,(y-a)/(b-a))));
  return c;
}

// scan on a T range split at the region 1-3 and 2-5 boundaries (and near 0 ℃ for the density maximum)
template<class G>int seg(G g,int j,double y,double a,double b,int n,bool ja,bool jb,St*o,int c){
  const double B[]={283.15,623.15,1073.15};
  for(int k=0;k<3;k++)if(a+1e-6<B[k]&&B[k]<b-1e-6)c=scan(g,j,y,a,B[k],n,ja,0,o,c),a=B[k],ja=1;
  return scan(g,j,y,a,b,n,ja,jb,o,c);
}
// States with pressure p and property j equal to y, in rising temperature
int isobar(double p,int j,double y,int n,St*o){
  if(!(p>0&&p<=100))return 0;
  double Tm=p>50?1073.15:2273.15;
  if(p<PT||p>=Pc)return seg([&](double T){return pt(p,T);},j,y,T0,Tm,n,0,0,o,0);
  double Ts=Tsat(p);
  int c=seg([&](double T){return pt(p,T,1);},j,y,T0,Ts,n,0,1,o,0);
  c=wet(p,Ts,j,y,o,c);
  return seg([&](double T){return pt(p,T,2);},j,y,Ts,Tm,n,1,0,o,c);
}
// States with temperature T and property j equal to y, in rising pressure
int isotherm(double T,int j,double y,int n,St*o){
  if(!(T>=T0&&T<=2273.15))return 0;
  double pm=T>1073.15?50:100;
  if(T>=Tc)return scan([&](double u){return pt(exp(u),T);},j,y,log(PL),log(pm),2*n,0,0,o,0);
  double ps=psat(T);
  int c=scan([&](double u){return pt(exp(u),T,2);},j,y,log(PL),log(ps),n,0,1,o,0);
  c=wet(ps,T,j,y,o,c);
  return scan([&](double p){return pt(p,T,1);},j,y,ps,pm,n,1,0,o,c);
}
// Wet states of vapour fraction x with property j equal to y, in rising temperature
int satx(int j,double y,double x,St*o){
  if(!(x>=0&&x<=1))return 0;
  int c=scan([&](double T){return sat(psat(T),T,x);},j,y,T0,623.15,100,0,0,o,0);
  return scan([&](double w){double T=Tc-w*w;return sat(psat(T),T,x);},j,y,-sqrt(Tc-623.15),-1e-3,40,1,0,o,c);
}
bool near(double d,double y){return fabs(d)<=1e-10*(fabs(y)+1);}
// Saturated liquid or vapour with property i equal to a and property j equal to y
bool edge(int i,double a,int j,double y,St*o){
  for(int x=0;x<2;x++)for(int k=0,n=satx(i,a,x,o);k<n;k++)if(near(F(o[k],j)-y,y))return o[0]=o[k],1;
  return 0;
}
// V with H or S: property j rises with T at fixed v; the region 1-3 and 2-5 boundaries bound the brackets
int vy(double v,int j,double y,St*o){
  St s;double e=1e300,t[]={T0,623.15,1073.15,2273.15},f[4];
  if(edge(2,v,j,y,o))return 1;
  auto g=[&](double T){
    if(!isotherm(T,2,v,1,o))return v>pt(PL,T).v?-1e3:1e3;
    double d=F(o[0],j)-y;
    if(fabs(d)<e)e=fabs(d),s=o[0];
    return d;
  };
  for(int k=0;k<4;k++)if(fabs(f[k]=g(t[k]))<=1e-12*fabs(y))f[k]=0;
  for(int k=0;k<3;k++)if(f[k]<=0&&f[k+1]>=0){root(g,t[k],t[k+1],f[k],f[k+1],1e-9,1e-15*fabs(y));break;}
  return e<=1e-3*(fabs(y)+1)?(o[0]=s,1):0;
}
// H with S: s falls with p at fixed h; states on the region 1-3 and 2-5 boundaries are tried first
int hs(double h,double y,St*o){
  St s;double e=1e300;
  if(edge(3,h,4,y,o))return 1;
  for(double T:{623.15,1073.15})for(int k=0,n=isotherm(T,3,h,10,o);k<n;k++)if(near(o[k].s-y,y))return o[0]=o[k],1;
  auto g=[&](double u){
    double p=exp(u);
    if(!isobar(p,3,h,1,o))return h<pt(p,T0).h&&p<PT?1e3:-1e3;
    double d=F(o[0],4)-y;
    if(fabs(d)<e)e=fabs(d),s=o[0];
    return d;
  };
  double a=log(PL),b=log(100.),fa=g(a),fb=g(b);
  if(fa>=0&&fb<=0)root(g,a,b,fa,fb,1e-12,1e-15*fabs(y));
  return e<=1e-3*(fabs(y)+1)?(o[0]=s,1):0;
}

// All states with property i equal to a and property j equal to b (i<j; 0..5 = P T V H S X, T in K)
int solve0(int i,double a,int j,double b,St*o){
  if(j==5){
    if(!(b>=0&&b<=1))return 0;
    if(i==0){if(!(a>=PT&&a<Pc))return 0;o[0]=sat(a,Tsat(a),b);return 1;}
    if(i==1){if(!(a>=T0&&a<Tc))return 0;o[0]=sat(psat(a),a,b);return 1;}
    return satx(i,a,b,o);
  }
  if(i==0&&j==1){
    if(!(a>0&&a<=100&&b>=T0&&b<=2273.15&&(b<=1073.15||a<=50)))return 0;
    o[0]=pt(a,b);
    if(b<Tc&&fabs(a-psat(b))<=1e-12*a)o[0].r=4;
    return 1;
  }
  if(i==0)return isobar(a,j,b,j==2?40:1,o);
  if(i==1)return isotherm(a,j,b,j==3?60:j==4?30:1,o);
  if(i==2)return vy(a,j,b,o);
  return hs(a,b,o);
}

int solve(int i,double a,int j,double b,St*o){
  static thread_local int ci=-1,cj,cn;
  static thread_local double ca,cb;
  static thread_local St co[8];
  if(i!=ci||j!=cj||!(a==ca)||!(b==cb))ci=i,cj=j,ca=a,cb=b,cn=solve0(i,a,j,b,co);
  memcpy(o,co,sizeof co);
  return cn;
}
int ix(char c){const char*s=strchr("PTVHSX",c);return c&&s?s-"PTVHSX":-1;}
// Parses "<Y>[n]_<A><B>" and solves the pair; returns the state count, sets the picked state and output index
int pick(const char*k,double a,double b,St&s,int&m,int&q){
  const char*u=strchr(k,'_');
  if(!u)return 0;
  int i=ix(u[1]),j=ix(u[2]);
  if(i<0||j<0)return 0;
  if(i==1)a+=T0;
  if(j==1)b+=T0;
  St o[8];int n=solve(i,a,j,b,o);
  int t=u>k&&u[-1]>='1'&&u[-1]<='3'?u[-1]-'0':0;
  q=i==1&&j==3?t:t?t-1:0;m=ix(k[0]);
  if(q<n)s=o[q];
  return n;
}
int region(const char*k,double a,double b){
  St s;int m,q,n=pick(k,a,b,s,m,q);
  return q<n?s.r:0;
}
int count(const char*k,double a,double b){
  St s;int m,q,n=pick(k,a,b,s,m,q);
  return strcmp(k,"_TH")?n:n?n-1:0;
}
double calc(const char*k,double a,double b){
  St s;int m,q,n=pick(k,a,b,s,m,q);
  if(q>=n||m<0)return 0;
  return m==1?s.T-T0:m==5&&s.r!=4?-1:F(s,m);
}

// Transport and dielectric properties (IAPWS 2008 viscosity, 2011 conductivity for industrial use, R8-97)
double visc(double rho,double T){
  double t=T/Tc,d=rho/Rc,a=0,b=0;
  for(int i=0;i<4;i++)a+=V0[i]/pow(t,i);
  for(int i=0;i<42;i++)b+=MV[i]*pow(1/t-1,i/7)*pow(d-1,i%7);
  return 1e-4*sqrt(t)/a*exp(d*b);
}
double cond(St s){
  double T=s.T,t=T/Tc,d=1/s.v/Rc,a=0,b=0,z=0,k=s.cp/s.cv,Z=0;
  for(int i=0;i<5;i++)a+=L0[i]/pow(t,i);
  for(int i=0;i<30;i++)b+=ML[i]*pow(1/t-1,i/6)*pow(d-1,i%6);
  int r=d<=.310559006?0:d<=.776397516?6:d<=1.242236025?12:d<=1.863354037?18:24;
  for(int i=0;i<6;i++)z+=MA[r+i]*pow(d,i);
  double X=fmax(0,d*(Pc/Rc*s.d-1.5/t/z)),y=.13*pow(X/.06,.63/1.239)/.4;
  if(y>=1.2e-7)Z=.6366197723675814/y*((1-1/k)*atan(y)+y/k-(1-exp(-1/(1/y+y*y/3/d/d))));
  return 1e-3*(sqrt(t)/a*exp(d*b)+177.8514*d*s.cp/.46151805*t/(visc(1/s.v,T)*1e6)*Z);
}
double diel(double rho,double T){
  double d=rho/Rc,g=1+DN[11]*d*pow(T/228-1,-1.2),M=.018015268,e0=8.854187817e-12,NA=6.0221367e23;
  for(int i=0;i<11;i++)g+=DN[i]*pow(d,DI[i])*pow(Tc/T,DJ[i]);
  double A=NA*6.138e-30*6.138e-30*rho*g/(M*e0*1.380658e-23*T),B=NA*1.636e-40*rho/(3*M*e0);
  return (1+A+5*B+sqrt(9+2*A+18*B+A*A+10*A*B+9*B*B))/(4-4*B);
}
St at(int r,double p,double T){return r==1||r==2||r==5?gib(r,p,T):pt(p,T);}
double more(const char*k,int r,double p,double T){
  if(strlen(k)<3||(strcmp(k+2,"_PT")&&strcmp(k+2,"_PTLmt")))return calc(k,p,T);
  St s=at(r,p,T+T0);
  switch(k[0]){
    case 'D':return visc(1/s.v,s.T);
    case 'T':return cond(s);
    case 'S':return s.w*s.w/(s.p*1e6*s.v);
    default:return diel(1/s.v,s.T);
  }
}
double outputs(const char*k,int r,double p,double T,double v,double h){
  if(r==4)return k[0]=='U'?h-p*v*1000:NAN;
  St s=r==3?hel(1/v,T+T0):at(r,p,T+T0);
  return k[0]=='U'?s.u:k[0]=='W'?s.w:k[1]=='p'?s.cp:s.cv;
}
}

// JNI entry points for com.talneria.myapplication.MainActivity
namespace {
jstring str(JNIEnv*e,double v){
  char b[32];
  if(v!=v)strcpy(b,"NaN");else snprintf(b,sizeof b,"%.15g",v);
  return e->NewStringUTF(b);
}
struct Key{
  JNIEnv*e;jstring j;const char*c;
  Key(JNIEnv*e,jstring j):e(e),j(j),c(j?e->GetStringUTFChars(j,0):0){}
  ~Key(){if(c)e->ReleaseStringUTFChars(j,c);}
};
}
#define JF(n) extern "C" JNIEXPORT jstring JNICALL Java_com_talneria_myapplication_MainActivity_##n
JF(stringFromJNI)(JNIEnv*e,jobject){return e->NewStringUTF("native-lib IAPWS-IF97");}
JF(OutPuts)(JNIEnv*e,jobject,jstring k,jint r,jdouble p,jdouble T,jdouble v,jdouble h){Key c(e,k);return str(e,c.c?outputs(c.c,r,p,T,v,h):0);}
JF(dispatchCalc)(JNIEnv*e,jobject,jstring k,jint,jdouble a,jdouble b){Key c(e,k);return str(e,c.c?calc(c.c,a,b):0);}
JF(dispatchCalcVmore)(JNIEnv*e,jobject,jstring k,jint r,jdouble a,jdouble b){Key c(e,k);return str(e,c.c?more(c.c,r,a,b):0);}
JF(dispatchRegion)(JNIEnv*e,jobject,jstring k,jdouble a,jdouble b){Key c(e,k);return str(e,c.c?region(c.c,a,b):0);}
JF(getRecCountVX)(JNIEnv*e,jobject,jdouble a,jdouble b){return str(e,count("_VX",a,b));}
JF(getRecCountHX)(JNIEnv*e,jobject,jdouble a,jdouble b){return str(e,count("_HX",a,b));}
JF(getRecCountSX)(JNIEnv*e,jobject,jdouble a,jdouble b){return str(e,count("_SX",a,b));}
JF(getRecCountTH)(JNIEnv*e,jobject,jdouble a,jdouble b){return str(e,count("_TH",a,b));}
